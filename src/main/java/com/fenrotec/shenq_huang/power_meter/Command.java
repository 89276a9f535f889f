package com.fenrotec.shenq_huang.power_meter;

/**
 * Description Power Meter 指令
 */
public class Command {

    /**************************************************************************************************/
    /************************************   Command : Gateway   *******************************************/
    /**************************************************************************************************/
    String test(){
        // Every command is a string of space-separated hex bytes. In every command here the second
        // byte is the total byte count plus one: this string has five bytes, so it reads 06. Any
        // change to a payload length must update that byte.
        return "A5 06 00 00 00";
    }

    /**
     * Description: 1. 以無線網路為連線方式，將指令傳給 APP BLE UART 傳遞給 GATEWAY 執行下列指令 ( 以下指令都一樣傳遞 )
     * Example: AT+BLEUARTTX=FB 08 00 00 01 01 01 01 ( FB 08 00 00 01 01 01 01 )
     * RESPOND: AT+BLEUARTTX=A5 07 00 00 01 00 ( 4034 02 42 ) , AT+BLEUARTTX=A5 07 00 00 01 01 ( 4034 02 37 )
     * <p>
     * 1. Modbus_type{ 00: RS-485, 01: Modbus over TCP/IP }
     * FB TK MOD=0(RS-485) FB 07 00 01 01 00
     */
    String Set_Modbus_type(String modbus_Type) {
        // Only an exact, case-sensitive "RS-485" gives 00. Every other value, such as "rs-485",
        // gives 01, and a null argument throws.
        if (modbus_Type.equals("RS-485")) {
            return "A5 07 00 01 01 00";
        } else {
            return "A5 07 00 01 01 01";
        }
    }

    /**
     * Description:
     * Example: AT+ BLEUARTTX =A5 07 00 00 02 01
     * BYTE1 : 0x01~ 0xF7
     * RESPOND: AT+BLEUARTTX=020200020031000101 ( 4034 02 43 )
     * <p>
     * 2. Set_Modbus_RTU_slave_ID (0-255).The default slave_ID is 1.
     * FB TK SA=1(Modbus_RTU slave id) FB 07 00 02 01 01
     */
    String Set_Modbus_RTU_slave_ID(int slave_id) {
        // Left-pads the hex to two digits: 5 gives "005", substring(0, 1) keeps "0", and the
        // result is "05". 171 gives "ab", in lowercase. slave_id must be 0 to 255. Three hex
        // digits make the substring end negative, and it throws StringIndexOutOfBoundsException;
        // so does any negative id.
        String slave_id_str = "00" + Integer.toHexString(slave_id);
        slave_id_str = slave_id_str.substring(0, 2 - Integer.toHexString(slave_id).length()) + Integer.toHexString(slave_id);   //  如果slave_id_str長度小於2 則在這之前加"0"

        return "A5 07 00 02 01 " + slave_id_str;
    }

    /**
     * Description:
     * Example: AT+ BLEUARTTX =A5 07 00 00 03 01
     * BYTE1 : 0x01~0xFF
     * RESPOND: AT+BLEUARTTX=020200030032000101 ( 4034 02 44 )
     * <p>
     * 3. Set_Modbus_RTU_serial_port_setting
     * databit(2 option):{0: 7bit, 1: 8bit}
     * parity(2 option):{0: NONE, 1:Even}
     * stop_bit(2option):{0: 1bit, 1:2bit}
     * baud rate(6option):{0: 1200, 1: 2400 , 2: 4800 , 3: 9600 , 4: 19200 , 5: 38400}
     * FB TK SP=9600bps,NoneP,Data Bit =7,Stop Bit=1(Modbus_RTU serial port) FB 07 00 03 01 30
     * UART port setting is not load until restart.
     */
    String Set_Modbus_RTU_serial_port_setting(String serial_port_setting) {

        //二進位字串轉int
        int serial_port_setting_int = Integer.parseInt(serial_port_setting, 2);
        // serial_port_setting must be a binary string of at most eight significant bits. For
        // example, "00110000" parses to 48 and becomes "30". Non-binary text throws
        // NumberFormatException, and a value above 255 makes the padding substring throw.
        String serial_port_setting_str = "00" + Integer.toHexString(serial_port_setting_int);   //  如果長度小於2 則在這之前加"0"
        serial_port_setting_str = serial_port_setting_str.substring(0, 2 - Integer.toHexString(serial_port_setting_int).length()) + Integer.toHexString(serial_port_setting_int);

        return "A5 07 00 03 01 " + serial_port_setting_str;
    }

    /**
     * Description:
     * Example: AT+BLEUARTTX=FB 0A 00 00 05 01 1234 ( BYTE1~4 : 0x01~0xFF)
     * RESPOND: AT+BLEUARTTX=06 00 00 06 00 ( 4034 02 2D ) , AT+BLEUARTTX=06 00 00 06 01 ( 4034 0202 )
     * <p>
     * 4. Set_IP_address
     * FB TK IP=192.168.255.0(IP address) FB 0A 00 05 01 C0 A8 FF 00
     * After restart, the wifi is connected with new IP address.
     */
    String Set_IP_address(int num1, int num2, int num3, int num4) {
        // Each octet must be 0 to 255 and is padded as in Set_Modbus_RTU_slave_ID. The octets are
        // built last to first but emitted in argument order, so 192, 168, 255, 0 gives "c0 a8 ff
        // 00", in lowercase.
        String fourth = "00" + Integer.toHexString(num4);
        fourth = fourth.substring(0, 2 - Integer.toHexString(num4).length()) + Integer.toHexString(num4);   //  如果長度小於2 則在這之前加"0"

        String third = "00" + Integer.toHexString(num3);
        third = third.substring(0, 2 - Integer.toHexString(num3).length()) + Integer.toHexString(num3);   //  如果長度小於2 則在這之前加"0"

        String second = "00" + Integer.toHexString(num2);
        second = second.substring(0, 2 - Integer.toHexString(num2).length()) + Integer.toHexString(num2);   //  如果長度小於2 則在這之前加"0"

        String first = "00" + Integer.toHexString(num1);
        first = first.substring(0, 2 - Integer.toHexString(num1).length()) + Integer.toHexString(num1);   //  如果長度小於2 則在這之前加"0"

        return "A5 0A 00 05 01 " + first + " " + second + " " + third + " " + fourth;
    }

    /**
     * Description:
     * Example: AT+BLEUARTTX=FB 0A 00 00 06 01 1234 ( BYTE1~4 : 0x00~0xFF)
     * RESPOND: AT+BLEUARTTX=06 00 00 07 00 ( 4034 02 2E ) , AT+BLEUARTTX=06 00 00 07 01 ( 4034 0203 )
     * <p>
     * 5. Set_Subnet_Mask
     * FB TK SM=255.255.0.0(Subnet Mask) FB 0A 00 06 01 FF FF 00 00
     * After restart, the wifi is connected with new Subnet Mask.
     */
    String Set_Subnet_Mask(int num1, int num2, int num3, int num4) {
        // Same padding and 0 to 255 limit as Set_IP_address: 255, 255, 0, 0 gives "ff ff 00 00".
        String fourth = "00" + Integer.toHexString(num4);
        fourth = fourth.substring(0, 2 - Integer.toHexString(num4).length()) + Integer.toHexString(num4);   //  如果長度小於2 則在這之前加"0"

        String third = "00" + Integer.toHexString(num3);
        third = third.substring(0, 2 - Integer.toHexString(num3).length()) + Integer.toHexString(num3);   //  如果長度小於2 則在這之前加"0"

        String second = "00" + Integer.toHexString(num2);
        second = second.substring(0, 2 - Integer.toHexString(num2).length()) + Integer.toHexString(num2);   //  如果長度小於2 則在這之前加"0"

        String first = "00" + Integer.toHexString(num1);
        first = first.substring(0, 2 - Integer.toHexString(num1).length()) + Integer.toHexString(num1);   //  如果長度小於2 則在這之前加"0"

        return "A5 0A 00 06 01 " + first + " " + second + " " + third + " " + fourth;
    }


    /**
     * Description:
     * Example: AT+BLEUARTTX=FB 0A 00 00 07 01 1234 ( BYTE1~4 : 0x00~0xFF)
     * RESPOND: AT+BLEUARTTX=06 00 00 08 00 ( 4034 02 2F ) , AT+BLEUARTTX=06 00 00 08 01 ( 4034 0204 )
     * <p>
     * 6. Set_Gateway_IP_Address
     * FB TK IP=192.168.1.1(Gateway IP Address) FB 0A 00 07 01 C0 A8 01 01
     * After restart, the wifi is connected with new Gateway IP Address .
     */
    String Set_Gateway_IP_Address(int num1, int num2, int num3, int num4) {
        // Same padding and 0 to 255 limit as Set_IP_address: 192, 168, 1, 1 gives "c0 a8 01 01".
        String fourth = "00" + Integer.toHexString(num4);
        fourth = fourth.substring(0, 2 - Integer.toHexString(num4).length()) + Integer.toHexString(num4);   //  如果長度小於2 則在這之前加"0"

        String third = "00" + Integer.toHexString(num3);
        third = third.substring(0, 2 - Integer.toHexString(num3).length()) + Integer.toHexString(num3);   //  如果長度小於2 則在這之前加"0"

        String second = "00" + Integer.toHexString(num2);
        second = second.substring(0, 2 - Integer.toHexString(num2).length()) + Integer.toHexString(num2);   //  如果長度小於2 則在這之前加"0"

        String first = "00" + Integer.toHexString(num1);
        first = first.substring(0, 2 - Integer.toHexString(num1).length()) + Integer.toHexString(num1);   //  如果長度小於2 則在這之前加"0"

        return "A5 0A 00 07 01 " + first + " " + second + " " + third + " " + fourth;
    }

    /**
     * Description:
     * Example: AT+BLEUARTTX=FB 08 00 00 08 01 1234 ( BYTE1~2 : 0x01~0xFF D)
     * RESPOND: AT+BLEUARTTX=06 00 00 09 00 ( 4034 02 30 ) , AT+BLEUARTTX=06 00 00 09 01 ( 4034 0205 )
     * <p>
     * 7. Set_Connect_Port
     * Set connect port FB TK PT=9999
     * After restart, the wifi is connected with new connect port.
     * Default port: 502 (Modbus), 6001 (IA general format).
     */
    String Set_Connect_Port(String port, String default_port) {
        // port and default_port are appended unchanged. The caller must supply them already
        // formatted as hex bytes, because nothing here converts or pads them.
        return "A5 08 00 08 01 " + port + " " + default_port;
    }

    /**
     * Description: 9. Get_All_used_Meter_ID,Read IDs which do store meter setting in device(前16個byte代表ID0~ID127 1代表有用,0代表沒用)。
     * Example: AT+BLEUARTTX=FB 06 00 00 0A 00
     * RESPOND: ?????????????????????????????????????????????????????????????????????????????????????????????????????????????????????????????
     * <p>
     * 9. Get_All_used_Meter_ID
     * FB TK UM?
     */
    String Get_All_used_Meter_ID() {
        return "A5 06 00 0A 00";
    }

    /**
     * Description:
     * Example: AT+BLEUARTTX=FB 06 00 00 0F 00
     * RESPOND: AT+BLEUARTTX=0700 000F 00 ( 4034 02 56 )
     * <p>
     * 10. Get_CT_type
     * FB TK CT?
     */
    String Get_CT_type() {
        return "A5 06 00 0F 00";
    }

    /**
     * Description: 11. Get_Frequency
     * Example: AT+BLEUARTTX=FB 06 00 00 29 00
     * RESPOND: AT+BLEUARTTX=FB 06 00 00 29 00 ( 4034 02 70 )
     * <p>
     * 59. Get_Frequency ( 0 ~ 127 )
     * FB TK FR?
     */
    String Get_Frequency() {
        return "A5 06 00 29 00";
    }

    /**
     * Description:十二、取得 A 2 分鐘平均電流
     * Example: AT+BLEUARTTX=FB 06 00 00 2A 00
     * RESPOND: AT+BLEUARTTX=FB 06 00 00 2A 00 ( 4034 02 71 )
     * <p>
     * 60. Get_A_15m ( 0 ~ 127 )
     * FB TK A15?
     */
    String Get_A_15m() {
            return "A5 06 00 2A 00";
    }

    /**
     * Description:十三、取得 B 2 分鐘平均電流
     * Example: AT+BLEUARTTX=FB 06 00 00 2B 00
     * RESPOND: AT+BLEUARTTX=FB 06 00 00 2B 00 ( 4034 02 72 )
     * <p>
     * 61. Get_B_15m ( 0 ~ 127 )
     * FB TK B15?
     */
    String Get_B_15m() {
            return "A5 06 00 2B 00";
    }

    /**
     * Description:十四、取得 C 2 分鐘平均電流
     * Example: AT+BLEUARTTX=FB 06 00 00 2C 00
     * RESPOND: AT+BLEUARTTX=FB 06 00 00 2C 00 ( 4034 02 73 )
     * <p>
     * 62. Get_C_15m ( 0 ~ 127 )
     * FB TK C15?
     */
    String Get_C_15m() {
                return "A5 06 00 2C 00";
    }

    /**
     * Description:十五、取得 A V THD%
     * Example: AT+BLEUARTTX=FB 06 00 00 2E 00
     * RESPOND: AT+BLEUARTTX=FB 06 00 00 2E 00 ( 4034 02 75 )
     * <p>
     * 63. Get_A_V_Total_distortion ( unit is 0.1%)
     * FB TK AVD?
     */
    String Get_A_V_Total_distortion() {
                return "A5 06 00 2E 00";
    }

    /**
     * Description:十六、取得 B V THD%
     * Example: AT+BLEUARTTX=FB 06 00 00 2F 00
     * RESPOND: AT+BLEUARTTX=FB 06 00 00 2F 00 ( 4034 02 76 )
     * <p>
     * 64. Get_B_V_Total_distortion ( unit is 0.1%)
     * FB TK BVD?
     */
    String Get_B_V_Total_distortion() {
                return "A5 06 00 2F 00";
    }

    /**
     * Description:十七、取得 C V THD%
     * Example: AT+BLEUARTTX=FB 06 00 00 30 00
     * RESPOND: AT+BLEUARTTX=FB 06 00 00 30 00 ( 4034 02 77 )
     * <p>
     * 65. Get_C_V_Total_distortion ( unit is 0.1%)
     * FB TK CVD?
     */
    String Get_C_V_Total_distortion() {
                return "A5 06 00 30 00";
    }

    /**
     * Description:
     * Example:十八、取得 A I THD%
     * RESPOND: AT+BLEUARTTX=FB 06 00 00 31 00
     * <p>
     * 66. Get_A_I_Total_distortion ( unit is 0.1%)
     * FB TK AID?
     */
    String Get_A_I_Total_distortion() {
                return "A5 06 00 31 00";
    }

    /**
     * Description: Example: AT+BLEUARTTX=FB 06 00 00 32 00 RESPOND: AT+BLEUARTTX=FB 06 00 00 32 00 ( 4034 02 79 )
     * <p>
     * 67. Get_B_I_Total_distortion ( unit is 0.1%)
     * FB TK BID?
     */
    String Get_B_I_Total_distortion() {
                return "A5 06 00 32 00";
    }

    /**
     * Description: Example: AT+BLEUARTTX=FB 06 00 00 33 00 RESPOND: AT+BLEUARTTX=FB 06 00 00 33 00 ( 4034 02 7A )
     * <p>
     * 68. Get_C_I_Total_distortion ( unit is 0.1%)
     * FB TK CID?
     */
    String Get_C_I_Total_distortion() {
                return "A5 06 00 33 00";
    }
    /**************************************************************************************************/
    /************************************   Command : Power Meter   *******************************************/
    /**************************************************************************************************/

    /**
     * Description: 1. Get_Connect_Port
     * Example: AT+ BLEUARTTX =FB TK PTXX
     * RESPOND: AT+BLEUARTTX=9C17(502) 0640 ( 4034 02 89 ) or AT+BLEUARTTX=E917( 6001) 0641 ( 4034 02 8A )
     * <p>
     * Decimal Hex Decimal Hex Decimal Hex
     * 502 0x1F6 6001 0x1771 9999 0x270F
     * Default port: 502 (Modbus) or 6001 (Modbus 扩展) , changeable port: 9999
     */
    String Get_Connect_Port() {
            return "A5 06 00 08 00";
    }

    /**
     * Description: 2. Get_IP_address
     * Example: AT+ BLEUARTTX =FB TK IPXX
     * RESPOND: AT+BLEUARTTX=C0A8019E ( 4034 02 A1 )
     * <p>
     * Decimal Hex Decimal Hex Decimal Hex
     * 502 0x1F6 6001 0x1771 9999 0x270F
     * Default port: 502 (Modbus) or 6001 (IA general format) , changeable port: 9999
     * 取得次連線的ip
     */
    String Get_IP_address() {
            return "A5 06 00 05 00";
    }

    /**
     * Description: 3. Get_Modbus_RTU_slave_ID
     * Example: AT+ BLEUARTTX =FB TK SAXX
     * RESPOND: AT+BLEUARTTX=06 00 00 03 00 ( 4034 02 2B )
     */
    String Get_Modbus_RTU_slave_ID() {
            return "A5 06 00 02 00";
    }

    /**
     * Description: 4. Get_Modbus_RTU_serial_port_setting
     * Example: AT+ BLEUARTTX =FB TK SPXX
     * RESPOND: AT+BLEUARTTX=06 00 00 03 00 ( 4034 02 2B )
     * -----------------------------------------------------------------------------
     * data bit 2 bit (0:7 ,1:8)
     * have parity 1 bit (0:N ,1:Yes)
     * odd even parity 1 bit (0:E ,1:O)
     * stop bit 2 bit (0:1bit ,1:2bit)
     * baud rate 3 bit (0:9600->2400, 1~5:1200->38.4k)
     */
    String Get_Modbus_RTU_serial_port_setting() {
            return "A5 06 00 03 00";
    }

    /**
     * Description: 5. Get_Modbus_type
     * Example: AT+ BLEUARTTX =FB TK MODX
     * RESPOND: AT+BLEUARTTX=06 00 00 01 00 ( 4034 02 28 )
     * -----------------------------------------------------------------------------
     * (00 : RS-485),(01 : LAN(WIFI))
     */
    String Get_Modbus_type() {
            return "A5 06 00 01 00";
    }

    /**
     * Description: 6. Get_Subnet_Mask
     * Example: AT+ BLEUARTTX =FB TK SM?
     * RESPOND: AT+BLEUARTTX=06 00 00 06 00 ( 4034 02 2D ) , AT+BLEUARTTX=FB 0A 00 06 01 FFFFFF00( 4034 0202 )
     */
    String Get_Subnet_Mask() {
            return "A5 06 00 06 00";
    }

    /**
     * Description: 7. Get_Gateway_IP_Address
     * Example: AT+ BLEUARTTX =FB TK GW?
     * RESPOND: AT+BLEUARTTX=06 00 00 07 00 ( 4034 02 2E ) , AT+BLEUARTTX=FB 0A 00 07 01 C0A80101( 4034 0203 )
     */
    String Get_Gateway_IP_Address() {
            return "A5 06 00 07 00";
    }

    /**
     * Description: 8. Get_MAC_address
     * Example: AT+ BLEUARTTX =FB TK MAC?
     * RESPOND: ?????????????????????????????????????????????????????????????????????????????????????????????????????????????????????????????
     */
    String Get_MAC_address() {
            return "A5 06 00 09 00";
    }

    /**
     * Description: 9. Get_Meter_device_name / Set_Meter_device_name
     * Example: AT+ BLEUARTTX =FB TKTNXX
     * RESPOND: AT+BLEUARTTX=06 00 00 06 00 ( 4034 02 2D ) , AT+BLEUARTTX=0F00 0108 ( 4034 0202 )
     * -----------------------------------------------------------------------------
     * XX : 1~127
     */
    String Get_Meter_device_name(String meterID) {
        // meterID is inserted verbatim as the third byte. Every method that takes it expects two
        // hex digits such as "01", while methods without it always send 00 there.
        return "A5 06 " + meterID + " 0B 00";
    }

    String Set_Meter_device_name(String meterID, String meterName) {
        // meterName is expected in the form stringToUnicode produces. Turning each backslash-u
        // prefix into a bare backslash lets wide and narrow characters split the same way.
        String name = meterName.replace("\\u", "\\");
        // The regex "\\\\" matches one backslash. Text before the first backslash lands in
        // hexGroups[0], which the loop skips, so a name without backslashes adds no bytes.
        String[] hexGroups = name.split("\\\\");
        String unicodeStr = "";
        for (int i = 1; i < hexGroups.length && i <= 15; i++) {
            String temp = hexGroups[i];
            // Each group is left-padded to four hex digits and split into two bytes: 41 becomes "
            // 00 41" and 4e2d becomes " 4e 2d". A group longer than four digits makes the
            // substring end negative, and it throws.
            String tempStr = "0000" + temp;
            temp = tempStr.substring(0, 4 - temp.length()) + temp;
            unicodeStr = unicodeStr + " " + temp.substring(0, 2) + " " + temp.substring(2, 4);
        }
        // unicodeStr starts with a space, so split yields a leading empty element and length - 1
        // is the byte count. Zero bytes are added until there are 30, matching header byte 24 (5 +
        // 30 + 1 = 36 = 0x24). Fifteen two-byte characters fill the field, so the loop above takes
        // at most fifteen, and an empty name gets 30 zeros.
        if ((unicodeStr.split(" ").length) < 30) {
            while ((unicodeStr.split(" ").length - 1) < 30) {
                unicodeStr = unicodeStr + " 00";
            }
        }
        return "A5 24 " + meterID + " 0B 01" + unicodeStr;
    }

    /**
     * Concatenates the decimal code of each char and parses the digits: "AB" gives "6566", which
     * returns 6566. An empty string, or digits above Long.MAX_VALUE, throws NumberFormatException.
     */
    public static long toAscii(String value) {
        StringBuilder sbu = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            sbu.append((int) value.charAt(i));
        }
        return Long.parseLong(sbu.toString());
    }

    /**
     * Turns each backslash-u escape with four hex digits into that char and copies everything else
     * unchanged. Either u or U is accepted, and null returns null.
     */
    public static String decode(String unicodeStr) {
        if (unicodeStr == null) {
            return null;
        }
        StringBuffer retBuf = new StringBuffer();
        int maxLoop = unicodeStr.length();
        for (int i = 0; i < maxLoop; i++) {
            if (unicodeStr.charAt(i) == '\\') {
                // A valid escape needs five more chars after the backslash, so i must be below
                // length - 5. Bad hex keeps the backslash and resumes at the next char. For a
                // valid escape, i += 5 plus the loop increment skips all six chars.
                if ((i < maxLoop - 5)
                        && ((unicodeStr.charAt(i + 1) == 'u') || (unicodeStr.charAt(i + 1) == 'U')))
                    try {
                        retBuf.append((char) Integer.parseInt(unicodeStr.substring(i + 2, i + 6), 16));
                        i += 5;
                    } catch (NumberFormatException e) {
                        retBuf.append(unicodeStr.charAt(i));
                    }
                else
                    retBuf.append(unicodeStr.charAt(i));
            } else {
                retBuf.append(unicodeStr.charAt(i));
            }
        }
        return retBuf.toString();
    }

    // 中文轉換成unicode
    public static String stringToUnicode(String string) {
        // Chars above 255 get a backslash-u prefix and the others a bare backslash, each followed
        // by unpadded lowercase hex. For example, "A" gives a backslash then 41, and a tab gives a
        // backslash then 9. Set_Meter_device_name accepts both forms and pads the digits to four.
        String c = "";
        for (int i = 0; i < string.length(); i++) {
            int chr1 = string.charAt(i);
            if (chr1 > 255) {
                c += "\\u" + Integer.toHexString(chr1);
            } else {
                c += "\\" + Integer.toHexString(chr1);
            }

        }
        return c;
    }

    /**
     * Description: 10. Get_Phase_system
     * Example: AT+ BLEUARTTX =FB TK Px PHS?
     * RESPOND: AT+BLEUARTTX=06 00 00 06 00 ( 4034 02 2D ) , AT+BLEUARTTX=0F00 0108 ( 4034 0202 )
     * -----------------------------------------------------------------------------
     * 34: 3P4W( TK P3 PHS?)
     * 33: 3P3W-3CT( TK P3 PHS?)
     * 32: 3P3W-2CT( TK P3 PHS?)
     * 12: 1P2W( TK P1 PHS?)
     * 13: 1P3W( TK P1 PHS?)
     */
    String Get_Phase_system(String meterID) {
        return "A5 06 " + meterID + " 0C 00";
    }

    String Set_Phase_system(String phase_system, String meterID) {
        // Matching is exact and case-sensitive. An unknown phase_system returns "", so callers
        // must check for an empty command before sending it.
        if (phase_system.equals("3P4W")) {
            return "A5 07 " + meterID + " 0C 01 34";
        } else if (phase_system.equals("3P3W-3CT")) {
            return "A5 07 " + meterID + " 0C 01 33";
        } else if (phase_system.equals("3P3W-2CT")) {
            return "A5 07 " + meterID + " 0C 01 32";
        } else if (phase_system.equals("1P2W")) {
            return "A5 07 " + meterID + " 0C 01 12";
        } else if (phase_system.equals("1P3W")) {
            return "A5 07 " + meterID + " 0C 01 13";
        } else {
            return "";
        }
    }

    /**
     * Description: 11. Get_Channel_usage_for_1P2W
     * Example: AT+ BLEUARTTX =FB TK P1 CG?
     * RESPOND: AT+BLEUARTTX=06 00 00 07 00 ( 4034 02 2E ) , AT+BLEUARTTX=FB 0A 00 07 01 C0A8050001( 4034 0203 )
     * -----------------------------------------------------------------------------
     * 01: A ( TK P1 CG?)
     * 02: B ( TK P1 CG?)
     * 03: AB ( TK P1 CG?)
     * 04: C ( TK P1 CG?)
     * 05: AC ( TK P3 PHS?)
     * 06: BC ( TK P3 PHS?)
     * 07: ABC ( TK P3 PHS?)
     */
    String Get_Channel_usage_for_1P2W(String meterID) {
        return "A5 06 " + meterID + " 0D 00";
    }

    String Set_Channel_usage_for_1P2W(String phase, String meterID) {
        String channel_group = "";

        // An unrecognized phase leaves channel_group empty, so the command ends in "0D 01 " with
        // no value byte.
        if (phase.equals("A"))
            channel_group = "01";
        else if (phase.equals("B"))
            channel_group = "02";
        else if (phase.equals("AB"))
            channel_group = "03";
        else if (phase.equals("C"))
            channel_group = "04";
        else if (phase.equals("AC"))
            channel_group = "05";
        else if (phase.equals("BC"))
            channel_group = "06";
        else if (phase.equals("ABC"))
            channel_group = "07";

        return "A5 07 " + meterID + " 0D 01 " + channel_group;

    }

    /**
     * Description: 12. Get_CT_current
     * Example: AT+ BLEUARTTX =FB TK CTX CRRT?
     * RESPOND: AT+BLEUARTTX =06 00 00 07 00 ( 4034 02 2E ) , AT+BLEUARTTX=FB 0A 00 07 01 C0A8050001
     * <p>
     * (4034 0203 )
     */
    String Get_CT_current(String meterID) {
        return "A5 06 " + meterID + " 0E 00";
    }

    /**
     * Description: 13. Set_CT_current
     * Example: AT+ BLEUARTTX =FB TK Px CRRT1000
     * RESPOND: AT+BLEUARTTX =06 00 00 07 00 ( 4034 02 2E ) , AT+BLEUARTTX=FB 0A 00 07 01 C0A8050001
     * <p>
     * (4034 0203 )
     */
    String Set_CT_current(String meterID, String num_CT_current) {
        //十進制(dec)轉換十六進制(hex)

        String Hex_CT_current;
        // num_CT_current must be a decimal string from 0 to 65535. Non-digits throw
        // NumberFormatException.
        int dec_CT_current = Integer.parseInt(num_CT_current);
        Hex_CT_current = Integer.toHexString(dec_CT_current);

        //4碼補齊
        String CT_current_allhex = "0000" + Hex_CT_current;
        // Pads to four hex digits: 1000 gives "3e8" and then "03e8". Five or more digits make the
        // substring end negative, and it throws.
        Hex_CT_current = CT_current_allhex.substring(0, 4 - Hex_CT_current.length()) + Hex_CT_current;

        //每2碼中間加空格
        String spaceString = " ";
        // With four digits the loop runs once, for i = 1: substring(0, 2) + " " + substring(2)
        // turns "03e8" into "03 e8".
        for (int i = 1; i < Hex_CT_current.length() / 2; ++i) {
            Hex_CT_current = Hex_CT_current.substring(0, i * 3 - 1) + spaceString + Hex_CT_current.substring(i * 2);
        }
        return "A5 08 " + meterID + " 0E 01 " + Hex_CT_current;
    }

    /**
     * Description: 14. Get_A_V
     * Example: AT+BLEUARTTX=FB 06 00 00 10 00
     * RESPOND: AT+BLEUARTTX=FB 06 00 00 10 00 ( 4034 02 59 )
     * <p>
     * 33. Get_A_V ( 0 ~ 127 )
     * Return 0xFFFFFF if the channel is not in use.CT type is ATS or WCT.
     * FB TK AV?
     */
    String Get_A_V(String meterID) {
            return "A5 06 " + meterID + " 10 00";
    }

    /**
     * Description: 15. Get_B_V
     * Example: AT+BLEUARTTX=FB 06 00 00 11 00
     * RESPOND: AT+BLEUARTTX=FB 06 00 00 11 00 ( 4034 02 58 )
     * <p>
     * 34. Get_B_V ( 0 ~ 127 )
     * FB TK BV?
     */
    String Get_B_V(String meterID) {
            return "A5 06 " + meterID + " 11 00";
    }

    /**
     * Description: 16. Get_C_V
     * Example: AT+BLEUARTTX=FB 06 00 00 12 00
     * RESPOND: AT+BLEUARTTX=FB 06 00 00 12 00 ( 4034 02 5B )
     * <p>
     * 35. Get_C_V ( 0 ~ 127 )
     * FB TK CV?
     */
    String Get_C_V(String meterID) {
            return "A5 06 " + meterID + " 12 00";
    }

    /**
     * Description: 17. Get_Three_Average_V
     * Example: AT+BLEUARTTX=FB 06 00 00 13 00
     * RESPOND: AT+BLEUARTTX=FB 06 00 00 13 00 ( 4034 02 5C )
     * <p>
     * 36. Get_Three_Average_V ( 0 ~ 127 )
     * FB TK TV?
     */
    String Get_Three_Average_V() { return "A5 06 00 13 00"; }

    /**
     * Description: 18. Get_Average_I (除了1P2W是依照當前設定 其餘是抓取所有量測線圈 取總平均)
     * Example: AT+BLEUARTTX=FB 06 00 00 17 00
     * RESPOND: AT+BLEUARTTX=FB 06 00 00 17 00 ( 4034 02 5F )
     * <p>
     * 40. Get_Average_I ( 0 ~ 127 )
     * FB TK I?
     */
    String Get_Average_I(String meterID) { return "A5 06 " + meterID + " 17 00"; }

    /**
     * Description: 19. Get_A_I
     * Example: AT+BLEUARTTX=FB 06 00 00 14 00
     * RESPOND: AT+BLEUARTTX=FB 06 00 00 14 00 ( 4034 02 5D )
     * <p>
     * 37. Get_A_I ( 0 ~ 127 )
     * FB TK AI?
     */
    String Get_A_I(String meterID) {
        return "A5 06 " + meterID + " 14 00";
    }

    /**
     * Description: 20. Get_B_I
     * Example: AT+BLEUARTTX=FB 06 00 00 15 00
     * RESPOND: AT+BLEUARTTX=FB 06 00 00 15 00 ( 4034 02 5E )
     * <p>
     * 38. Get_B_I ( 0 ~ 127 )
     * FB TK BI?
     */
    String Get_B_I(String meterID) {
        return "A5 06 " + meterID + " 15 00";
    }

    /**
     * Description: 21. Get_C_I
     * Example: AT+BLEUARTTX=FB 06 00 00 16 00
     * RESPOND: AT+BLEUARTTX=FB 06 00 00 16 00 ( 4034 02 5F )
     * <p>
     * 39. Get_C_I ( 0 ~ 127 )
     * FB TK CI?
     */
    String Get_C_I(String meterID) {
        return "A5 06 " + meterID + " 16 00";
    }

    /**
     * Description: 22. Get_WATT_A
     * Example: AT+BLEUARTTX=FB 06 00 00 18 00
     * RESPOND: AT+BLEUARTTX=FB 06 00 00 18 00 ( 4034 02 61 )
     * <p>
     * 41. Get_WATT_A ( 0 ~ 127 )
     * FB TK WA?
     */
    String Get_WATT_A(String meterID) {
            return "A5 06 " + meterID + " 18 00";
    }

    /**
     * Description: 23. Get_WATT_B
     * Example: AT+BLEUARTTX=FB 06 00 00 19 00
     * RESPOND: AT+BLEUARTTX=FB 06 00 00 19 00 ( 4034 02 62 )
     * <p>
     * 42. Get_WATT_B ( 0 ~ 127 )
     * FB TK WB?
     */
    String Get_WATT_B(String meterID) {
            return "A5 06 " + meterID + " 19 00";
    }

    /**
     * Description: 24. Get_WATT_C
     * Example: AT+BLEUARTTX=FB 06 00 00 1A 00
     * RESPOND: AT+BLEUARTTX=FB 06 00 00 1A 00 ( 4034 02 63 )
     * <p>
     * 43. Get_WATT_C ( 0 ~ 127 )
     * FB TK WC?
     */
    String Get_WATT_C(String meterID) {
            return "A5 06 " + meterID + " 1A 00";
    }

    /**
     * Description: 25. Get_WATT_T
     * Example: AT+BLEUARTTX=FB 06 00 00 39 00
     * RESPOND: AT+BLEUARTTX=FB 06 00 00 39 00 ( 4034 02 82 )
     * <p>
     * 58. Get_WATT_T ( 0 ~ 127 )
     * FB TK WT?
     */
    String Get_WATT_T(String meterID) {
            return "A5 06 " + meterID + " 39 00";
    }

    /**
     * Description: 26. Get_A_instant_power
     * Example: AT+BLEUARTTX=FB 06 00 00 1B 00
     * RESPOND: AT+BLEUARTTX=FB 06 00 00 1B 00 ( 4034 02 64 )
     * <p>
     * 44. Get_A_instant_power ( 0 ~ 127 )
     * FB TK VA?
     */
    String Get_A_instant_power(String meterID) {
        return "A5 06 " + meterID + " 1B 00";
    }

    /**
     * Description: 27. Get_B_instant_power
     * Example: AT+BLEUARTTX=FB 06 00 00 1C 00
     * RESPOND: AT+BLEUARTTX=FB 06 00 00 1C 00 ( 4034 02 65 )
     * <p>
     * 45. Get_B_instant_power ( 0 ~ 127 )
     * FB TK VB?
     */
    String Get_B_instant_power(String meterID) {
        return "A5 06 " + meterID + " 1C 00";
    }

    /**
     * Description: 28. Get_C_instant_power
     * Example: AT+BLEUARTTX=FB 06 00 00 1D 00
     * RESPOND: AT+BLEUARTTX=FB 06 00 00 1D 00 ( 4034 02 66 )
     * <p>
     * 46. Get_C_instant_power ( 0 ~ 127 )
     * FB TK VC?
     */
    String Get_C_instant_power(String meterID) {
        return "A5 06 " + meterID + " 1D 00";
    }

    /**
     * Description: 29. Get_T_instant_power
     * Example: AT+BLEUARTTX=FB 06 00 00 3A 00
     * RESPOND: AT+BLEUARTTX=FB 06 00 00 3A 00 ( 4034 02 83 )
     * <p>
     * 45. Get_T_instant_power ( 0 ~ 127 )
     * FB TK VT?
     */
    String Get_T_instant_power(String meterID) {
            return "A5 06 " + meterID + " 3A 00";
    }

    /**
     * Description: 30. Get_WHA_POS
     * Example: AT+BLEUARTTX=FB 06 00 00 1E 00
     * RESPOND: AT+BLEUARTTX=FB 06 00 00 1E 00 ( 4034 02 67 )
     * <p>
     * 47. Get_WHA_POS ( 0 ~ 127 )
     * FB TK AP?
     */
    String Get_WHA_POS(String meterID) {
            return "A5 06 " + meterID + " 1E 00";
    }

    /**
     * Description: 31. Get_WHB_POS
     * Example: AT+BLEUARTTX=FB 06 00 00 1F 00
     * RESPOND: AT+BLEUARTTX=FB 06 00 00 1F 00 ( 4034 02 68 )
     * <p>
     * 48. Get_WHB_POS ( 0 ~ 127 )
     * FB TK BP?
     */
    String Get_WHB_POS(String meterID) {
            return "A5 06 " + meterID + " 1F 00";
    }

    /**
     * Description: 32. Get_WHC_POS
     * Example: AT+BLEUARTTX=FB 06 00 00 20 00
     * RESPOND: AT+BLEUARTTX=FB 06 00 00 20 00 ( 4034 02 69 )
     * <p>
     * 49. Get_WHC_POS ( 0 ~ 127 )
     * FB TK CP?
     */
    String Get_WHC_POS(String meterID) {
            return "A5 06 " + meterID + " 20 00";
    }

    /**
     * Description: 33. Get_WHT_POS
     * Example: AT+BLEUARTTX=FB 06 00 00 21 00
     * RESPOND: AT+BLEUARTTX=FB 06 00 00 21 00 ( 4034 02 6A )
     * <p>
     * 50. Get_WHT_POS( 0 ~ 127 )
     * FB TK TP?
     */
    String Get_WHT_POS(String meterID) {
            return "A5 06 " + meterID + " 21 00";
    }

    /**
     * Description: 34. Get_WHA_NEG
     * Example: AT+BLEUARTTX=FB 06 00 00 22 00
     * RESPOND: AT+BLEUARTTX=FB 06 00 00 22 00 ( 4034 02 6B )
     * <p>
     * 51. Get_WHA_NEG ( 0 ~ 127 )
     * FB TK AN?
     */
    String Get_WHA_NEG() {
        return "A5 06 00 22 00";
    }

    /**
     * Description: 35. Get_WHB_NEG
     * Example: AT+BLEUARTTX=FB 06 00 00 23 00
     * RESPOND: AT+BLEUARTTX=FB 06 00 00 23 00 ( 4034 02 6C )
     * <p>
     * 52. Get_WHB_NEG ( 0 ~ 127 )
     * FB TK BN?
     */
    String Get_WHB_NEG() {
        return "A5 06 00 23 00";
    }

    /**
     * Description: 36. Get_WHC_NEG
     * Example: AT+BLEUARTTX=FB 06 00 00 24 00
     * RESPOND: AT+BLEUARTTX=FB 06 00 00 24 00 ( 4034 02 6D )
     * <p>
     * 53. Get_WHC_NEG ( 0 ~ 127 )
     * FB TK CN?
     */
    String Get_WHC_NEG() {
        return "A5 06 00 24 00";
    }

    /**
     * Description: 37. Get_WHT_NEG
     * Example: AT+BLEUARTTX=FB 06 00 00 25 00
     * RESPOND: AT+BLEUARTTX=FB 06 00 00 25 00 ( 4034 02 6E )
     * <p>
     * 54. Get_WHT_NEG( 0 ~ 127 )
     * FB TK TN?
     */
    String Get_WHT_NEG() {
        return "A5 06 00 25 00";
    }

    /**
     * Description: 38. Get_A_Power_Factor
     * Example: AT+BLEUARTTX=FB 06 00 00 26 00
     * RESPOND: AT+BLEUARTTX=FB 06 00 00 26 00 ( 4034 02 6F )
     * <p>
     * 55. Get_A_Power_Factor
     * FB TK APF?
     */
    String Get_A_Power_Factor(String meterID) {
        return "A5 06 " + meterID + " 26 00";
    }

    /**
     * Description: 39. Get_B_Power_Factor
     * Example: AT+BLEUARTTX=FB 06 00 00 27 00
     * RESPOND: AT+BLEUARTTX=FB 06 00 00 27 00 ( 4034 02 70 )
     * <p>
     * 56. Get_B_Power_Factor
     * FB TK BPF?
     */
    String Get_B_Power_Factor(String meterID) {
        return "A5 06 " + meterID + " 27 00";
    }

    /**
     * Description: 39. Get_C_Power_Factor
     * Example: AT+BLEUARTTX=FB 06 00 00 28 00
     * RESPOND: AT+BLEUARTTX=FB 06 00 00 28 00 ( 4034 02 71 )
     * <p>
     * 57. Get_C_Power_Factor
     * FB TK CPF?
     */
    String Get_C_Power_Factor(String meterID) {
        return "A5 06 " + meterID + " 28 00";
    }

    /**
     * Description: 40. Get_T_Power_Factor
     * Example: AT+BLEUARTTX=FB 06 00 00 3B 00
     * RESPOND: AT+BLEUARTTX=FB 06 00 00 3B 00 ( 4034 02 84 )
     * <p>
     * 56. Get_T_Power_Factor
     * FB TK TPF?
     */
    String Get_T_Power_Factor(String meterID) {
            return "A5 06 " + meterID + " 3B 00";
    }

    /**
     * Description: 41. Set_Date_Time
     * Example: AT+ BLEUARTTX =A5 0C 00 00 35 01 11 01 01 01 01 01
     * RESPOND: AT+BLEUARTTX=06 00 00 07 00 ( 4034 02 2E ) , AT+BLEUARTTX=FB 0A 00 07 01 C0A80501
     * <p>
     * (4034 0203 )
     */
    String Set_Date_Time(String year, String month, String day, String hour, String minute, String second) {
        // Each field is appended verbatim and must already be a two-digit hex byte. Header byte 0C
        // counts these six fields plus the five fixed bytes, plus one.
        return "A5 0C 00 35 01 " + year + " " + month + " " + day + " " + hour + " " + minute + " " + second;
    }

    /**
     * Description: 42. Get_DO_status
     * Example: AT+BLEUARTTX=FB 06 00 00 34 00
     * RESPOND: AT+BLEUARTTX=FB 06 00 00 34 00 ( 4034 02 71 )
     * -----------------------------------------------------------------------------
     * 01: enable ( TK P1 DO?)
     * 00: disable ( TK P1 DO?)
     */
    String Get_DO_status(String meterID) {
            return "A5 06 " + meterID + " 34 00";
    }

    /**
     * Description: 43. Set_DO
     * Example: AT+ BLEUARTTX = FB 07 00 00 34 01 01 ,FB 07 00 00 34 01 00
     * RESPOND: AT+BLEUARTTX=06 00 00 07 00 ( 4034 02 2E ) , AT+BLEUARTTX=FB 0A 00 07 01 C0A80501
     * <p>
     * (4034 0203 )
     */
    String Set_DO(String meterID, String status) {
        // Only the exact string "true" sends 01. "TRUE", "1" or anything else sends 00, and a null
        // status throws.
        if (status.equals("true"))
            return "A5 07 " + meterID + " 34 01 01";
        else
            return "A5 07 " + meterID + " 34 01 00";
    }

    /**
     * Description: 44.  Save_all_setting
     * Example: AT+ BLEUARTTX =A5 06 00 0037 01
     * ----------------------------------------------------------------------------
     **/

    String Save_all_setting() { return "A5 06 00 37 01"; }

    //--------------------------------------------------

    /**
     * Description: 45.  Read_FW_version
     * Example: AT+ BLEUARTTX =A5 06 00 00 00
     * ----------------------------------------------------------------------------
     **/

    String Read_FW_version() { return "A5 06 00 00 00"; }

    /**
     * Description: 46.  Read_First_setting
     * Example: AT+ BLEUARTTX =A5 06 00 38 00
     * ----------------------------------------------------------------------------
     **/

    String Read_First_setting() { return "A5 06 00 38 00"; }


    /**
    * Description: 47.  Reset_to_default
    * Example: AT+ BLEUARTTX =A5 06 00 36 01
    * ----------------------------------------------------------------------------
    **/
    String Reset_to_default() { return "A5 06 00 36 01"; }



    /**************************************************************************************************/
    public static String parseByte2HexStr(byte[]   buf) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            // The & 0xFF stops sign extension. Byte 0xA5 is -91, which toHexString alone would
            // render as ffffffa5.
            String hex = Integer.toHexString(buf[i] & 0xFF);
            // Single digits are padded so every byte takes two chars. The output is uppercase with
            // no spaces: {0x0A, 0xA5} gives "0AA5", and an empty array gives "".
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }

    /**************************************************************************************************/




    String FW_version() { return "A5 06 00 00 00"; }



}
