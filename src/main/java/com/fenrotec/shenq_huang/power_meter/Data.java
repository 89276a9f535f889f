/*
 * Holds a fixed set of named text values, each starting as the empty string, and lets callers
 * write and read them in two ways: through a plain setter and getter per field, or through SetData
 * and GetData, which take a key string and pick the matching accessor with a long chain of exact
 * equals checks. Both routes touch the same fields, so a value stored through SetData can be read
 * back through the matching getter and the reverse. Most keys are the field name with a "Get_"
 * prefix. Some are the field name unchanged. The fields fall into groups: single settings,
 * eight-slot groups numbered 00 to 07, and A, B, C and total groups.
 */
package com.fenrotec.shenq_huang.power_meter;

/**
 * Fields have package access, so code in the same package can also read or assign them directly,
 * skipping both the accessors and the key dispatch.
 */
public class Data {
    /**
     * Starts as "" like every field here, so a read before any write returns the empty string
     * rather than null.
     */
    String version = "";
    /**
     * Its dispatch key is the field name exactly, with no "Get_" prefix, in both SetData and
     * GetData.
     */
    String Read_First_setting = "";

    /**
     * Eight slots, 00 to 07, whose keys are "Get_" plus the field name, for example
     * "Get_Phase_system_03". The slot number is part of the key text and not a computed index, so
     * a ninth slot would need a new field, a setter, a getter and a branch in each dispatcher.
     */
    String Phase_system_00 = "";
    String Phase_system_01 = "";
    String Phase_system_02 = "";
    String Phase_system_03 = "";
    String Phase_system_04 = "";
    String Phase_system_05 = "";
    String Phase_system_06 = "";
    String Phase_system_07 = "";
    /**
     * Dispatch key is "Get_Modbus_type". The value is kept as text, with no parsing or range check
     * in this class.
     */
    String Modbus_type = "";
    /**
     * Second eight-slot group, 00 to 07, keyed as "Get_" plus the field name, with the same rules
     * as the Phase_system slots above.
     */
    String Channel_usage_for_1P2W_00 = "";
    String Channel_usage_for_1P2W_01 = "";
    String Channel_usage_for_1P2W_02 = "";
    String Channel_usage_for_1P2W_03 = "";
    String Channel_usage_for_1P2W_04 = "";
    String Channel_usage_for_1P2W_05 = "";
    String Channel_usage_for_1P2W_06 = "";
    String Channel_usage_for_1P2W_07 = "";
    /**
     * These two fields and the four after them are keyed as "Get_" plus the field name. Addresses,
     * masks and ports are stored as plain strings, and nothing here checks their form, so a value
     * such as "abc" is kept unchanged.
     */
    String Modbus_RTU_slave_ID = "";
    String Modbus_RTU_serial_port_setting = "";
    String IP_address = "";
    String Subnet_Mask = "";
    String Gateway_IP_Address = "";
    String Connect_Port = "";
    /**
     * The field name already begins with "Get_", so its key equals the field name, and its
     * accessors are named getGet_ and setGet_.
     */
    String Get_All_used_Meter_ID = "";
    /**
     * Eight slots, 00 to 07. Like the rest of the Get_-prefixed fields, each key equals the field
     * name.
     */
    String Get_Meter_device_name_00 = "";
    String Get_Meter_device_name_01 = "";
    String Get_Meter_device_name_02 = "";
    String Get_Meter_device_name_03 = "";
    String Get_Meter_device_name_04 = "";
    String Get_Meter_device_name_05 = "";
    String Get_Meter_device_name_06 = "";
    String Get_Meter_device_name_07 = "";
    /**
     * Eight slots, 00 to 07, keyed by field name. Values stay as text, so callers that need
     * numbers must parse them themselves.
     */
    String Get_CT_current_00 = "";
    String Get_CT_current_01 = "";
    String Get_CT_current_02 = "";
    String Get_CT_current_03 = "";
    String Get_CT_current_04 = "";
    String Get_CT_current_05 = "";
    String Get_CT_current_06 = "";
    String Get_CT_current_07 = "";
    String Get_CT_type = "";
    /**
     * A separate field from version, with its own key "FW_version". Writing one never changes the
     * other.
     */
    String FW_version = "";

    String Get_MAC_address ="";

    /**
     * The total member of this group and of the current group is spelled "Total", while the power,
     * instant power and power factor groups use "T". Keys must match this spelling exactly, so
     * "Get_T_V" matches no branch.
     */
    String Get_A_V="";
    String Get_B_V="";
    String Get_C_V="";
    String Get_Total_V="";

    /**
     * Four-member group, A, B, C and Total, keyed by field name like the voltage group.
     */
    String Get_A_I="";
    String Get_B_I="";
    String Get_C_I="";
    String Get_Total_I="";

    /**
     * A, B and C plus a T member. In both dispatchers the T branch sits near the end of the chain
     * and not beside its A, B and C siblings.
     */
    String Get_A_kW="";
    String Get_B_kW="";
    String Get_C_kW="";
    String Get_T_kW="";

    /**
     * Same A, B, C, T layout as the kW group, including the T branch placed late in each
     * dispatcher.
     */
    String Get_A_instant_power="";
    String Get_B_instant_power="";
    String Get_C_instant_power="";
    String Get_T_instant_power="";

    /**
     * Same A, B, C, T layout. Values are kept as text with no numeric range enforced.
     */
    String Get_A_Power_Factor="";
    String Get_B_Power_Factor="";
    String Get_C_Power_Factor="";
    String Get_T_Power_Factor="";

    /**
     * Four members named WHA, WHB, WHC and WHT. Here the letter sits inside the name, so the keys
     * are "Get_WHA_POS" through "Get_WHT_POS".
     */
    String Get_WHA_POS="";
    String Get_WHB_POS="";
    String Get_WHC_POS="";
    String Get_WHT_POS="";

    /**
     * Two single values keyed by field name. In both dispatchers they come just before the three
     * T-member branches.
     */
    String Get_DO_status ="";
    String Get_Frequency ="";



    /**
     * Compares MethodName against each key in turn with case-sensitive equals and calls the setter
     * of the first match. Nothing else happens: there is no return value, and a key with no
     * branch, such as "get_A_V" or "Get_T_V", is ignored silently, so a misspelled key loses the
     * value without notice. A null MethodName throws NullPointerException at the first equals. A
     * null Value is stored as given, so a later GetData for that key returns null rather than "".
     */
    void SetData(String Value , String MethodName) {
        // Each key string appears in only one branch, so branch order never changes which setter
        // runs. It only changes how many comparisons happen: "version" matches at once, while
        // "Get_MAC_address" is compared against every earlier key first.
        if (MethodName.equals("version")) {
            setVersion(Value);
        }
        else if (MethodName.equals("Get_Phase_system_00")) {
            setPhase_system_00(Value);
        }
        else if (MethodName.equals("Get_Phase_system_01")) {
            setPhase_system_01(Value);
        }
        else if (MethodName.equals("Get_Phase_system_02")) {
            setPhase_system_02(Value);
        }
        else if (MethodName.equals("Get_Phase_system_03")) {
            setPhase_system_03(Value);
        }
        else if (MethodName.equals("Get_Phase_system_04")) {
            setPhase_system_04(Value);
        }
        else if (MethodName.equals("Get_Phase_system_05")) {
            setPhase_system_05(Value);
        }
        else if (MethodName.equals("Get_Phase_system_06")) {
            setPhase_system_06(Value);
        }
        else if (MethodName.equals("Get_Phase_system_07")) {
            setPhase_system_07(Value);
        }
        else if (MethodName.equals("Get_Modbus_type")) {
            setModbus_type(Value);
        }
        else if (MethodName.equals("Get_Channel_usage_for_1P2W_00")) {
            setChannel_usage_for_1P2W_00(Value);
        }
        else if (MethodName.equals("Get_Channel_usage_for_1P2W_01")) {
            setChannel_usage_for_1P2W_01(Value);
        }
        else if (MethodName.equals("Get_Channel_usage_for_1P2W_02")) {
            setChannel_usage_for_1P2W_02(Value);
        }
        else if (MethodName.equals("Get_Channel_usage_for_1P2W_03")) {
            setChannel_usage_for_1P2W_03(Value);
        }
        else if (MethodName.equals("Get_Channel_usage_for_1P2W_04")) {
            setChannel_usage_for_1P2W_04(Value);
        }
        else if (MethodName.equals("Get_Channel_usage_for_1P2W_05")) {
            setChannel_usage_for_1P2W_05(Value);
        }
        else if (MethodName.equals("Get_Channel_usage_for_1P2W_06")) {
            setChannel_usage_for_1P2W_06(Value);
        }
        else if (MethodName.equals("Get_Channel_usage_for_1P2W_07")) {
            setChannel_usage_for_1P2W_07(Value);
        }
        else if (MethodName.equals("Get_Modbus_RTU_slave_ID")) {
            setModbus_RTU_slave_ID(Value);
        }
        else if (MethodName.equals("Get_Modbus_RTU_serial_port_setting")) {
            setModbus_RTU_serial_port_setting(Value);
        }
        else if (MethodName.equals("Get_IP_address")) {
            setIP_address(Value);
        }
        else if (MethodName.equals("Get_Subnet_Mask")) {
            setSubnet_Mask(Value);
        }
        else if (MethodName.equals("Get_Gateway_IP_Address")) {
            setGateway_IP_Address(Value);
        }
        else if (MethodName.equals("Get_Connect_Port")) {
            setConnect_Port(Value);
        }
        else if (MethodName.equals("Read_First_setting")) {
            setRead_First_setting(Value);
        }
        else if (MethodName.equals("Get_All_used_Meter_ID")) {
            setGet_All_used_Meter_ID(Value);
        }
        else if (MethodName.equals("Get_Meter_device_name_00")) {
            setGet_Meter_device_name_00(Value);
        }
        else if (MethodName.equals("Get_Meter_device_name_01")) {
            setGet_Meter_device_name_01(Value);
        }
        else if (MethodName.equals("Get_Meter_device_name_02")) {
            setGet_Meter_device_name_02(Value);
        }
        else if (MethodName.equals("Get_Meter_device_name_03")) {
            setGet_Meter_device_name_03(Value);
        }
        else if (MethodName.equals("Get_Meter_device_name_04")) {
            setGet_Meter_device_name_04(Value);
        }
        else if (MethodName.equals("Get_Meter_device_name_05")) {
            setGet_Meter_device_name_05(Value);
        }
        else if (MethodName.equals("Get_Meter_device_name_06")) {
            setGet_Meter_device_name_06(Value);
        }
        else if (MethodName.equals("Get_Meter_device_name_07")) {
            setGet_Meter_device_name_07(Value);
        }
        else if (MethodName.equals("Get_CT_current_00")) {
            setGet_CT_current_00(Value);
        }
        else if (MethodName.equals("Get_CT_current_01")) {
            setGet_CT_current_01(Value);
        }
        else if (MethodName.equals("Get_CT_current_02")) {
            setGet_CT_current_02(Value);
        }
        else if (MethodName.equals("Get_CT_current_03")) {
            setGet_CT_current_03(Value);
        }
        else if (MethodName.equals("Get_CT_current_04")) {
            setGet_CT_current_04(Value);
        }
        else if (MethodName.equals("Get_CT_current_05")) {
            setGet_CT_current_05(Value);
        }
        else if (MethodName.equals("Get_CT_current_06")) {
            setGet_CT_current_06(Value);
        }
        else if (MethodName.equals("Get_CT_current_07")) {
            setGet_CT_current_07(Value);
        }
        else if (MethodName.equals("Get_CT_type")) {
            setGet_CT_type(Value);
        }
        else if (MethodName.equals("Get_A_V")) {
            setGet_A_V(Value);
        }
        else if (MethodName.equals("Get_B_V")) {
            setGet_B_V(Value);
        }
        else if (MethodName.equals("Get_C_V")) {
            setGet_C_V(Value);
        }
        else if (MethodName.equals("Get_Total_V")) {
            setGet_Total_V(Value);
        }
        else if (MethodName.equals("Get_A_I")) {
            setGet_A_I(Value);
        }
        else if (MethodName.equals("Get_B_I")) {
            setGet_B_I(Value);
        }
        else if (MethodName.equals("Get_C_I")) {
            setGet_C_I(Value);
        }
        else if (MethodName.equals("Get_Total_I")) {
            setGet_Total_I(Value);
        }
        else if (MethodName.equals("Get_A_kW")) {
            setGet_A_kW(Value);
        }
        else if (MethodName.equals("Get_B_kW")) {
            setGet_B_kW(Value);
        }
        else if (MethodName.equals("Get_C_kW")) {
            setGet_C_kW(Value);
        }
        else if (MethodName.equals("Get_A_instant_power")) {
            setGet_A_instant_power(Value);
        }
        else if (MethodName.equals("Get_B_instant_power")) {
            setGet_B_instant_power(Value);
        }
        else if (MethodName.equals("Get_C_instant_power")) {
            setGet_C_instant_power(Value);
        }
        else if (MethodName.equals("Get_A_Power_Factor")) {
            setGet_A_Power_Factor(Value);
        }
        else if (MethodName.equals("Get_B_Power_Factor")) {
            setGet_B_Power_Factor(Value);
        }
        else if (MethodName.equals("Get_C_Power_Factor")) {
            setGet_C_Power_Factor(Value);
        }
        else if (MethodName.equals("Get_WHA_POS")) {
            setGet_WHA_POS(Value);
        }
        else if (MethodName.equals("Get_WHB_POS")) {
            setGet_WHB_POS(Value);
        }
        else if (MethodName.equals("Get_WHC_POS")) {
            setGet_WHC_POS(Value);
        }
        else if (MethodName.equals("Get_WHT_POS")) {
            setGet_WHT_POS(Value);
        }
        else if (MethodName.equals("Get_DO_status")) {
            setGet_DO_status(Value);
        }
        else if (MethodName.equals("Get_Frequency")) {
            setGet_Frequency(Value);
        }
        else if (MethodName.equals("Get_T_kW")) {
            setGet_T_kW(Value);
        }
        else if (MethodName.equals("Get_T_instant_power")) {
            setGet_T_instant_power(Value);
        }
        else if (MethodName.equals("Get_T_Power_Factor")) {
            setGet_T_Power_Factor(Value);
        }
        else if (MethodName.equals("FW_version")) {
            setFW_version(Value);
        }
        else if (MethodName.equals("Get_MAC_address")) {
            setGet_MAC_address(Value);
        }
    }


    /**
     * Returns the field chosen by MethodName, using the same exact, case-sensitive matching as
     * SetData, except that the version SetData stores under "version" is read back under
     * "getVersion". A key with no branch returns "", which looks the same as a field that was never
     * set or was set to "". A null MethodName throws NullPointerException because equals is called
     * on it.
     */
    String GetData(String MethodName) {
        // A field that holds null, which SetData can store, is returned as null and not replaced
        // by this default, so callers cannot count on a non-null result.
        String ReturnValue = "";
        if (MethodName.equals("getVersion")) {
            ReturnValue = getVersion();
        }
        else if (MethodName.equals("Get_Phase_system_00")) {
             ReturnValue = getPhase_system_00();
        }
        else if (MethodName.equals("Get_Phase_system_01")) {
            ReturnValue = getPhase_system_01();
        }
        else if (MethodName.equals("Get_Phase_system_02")) {
            ReturnValue = getPhase_system_02();
        }
        else if (MethodName.equals("Get_Phase_system_03")) {
            ReturnValue = getPhase_system_03();
        }
        else if (MethodName.equals("Get_Phase_system_04")) {
            ReturnValue = getPhase_system_04();
        }
        else if (MethodName.equals("Get_Phase_system_05")) {
            ReturnValue = getPhase_system_05();
        }
        else if (MethodName.equals("Get_Phase_system_06")) {
            ReturnValue = getPhase_system_06();
        }
        else if (MethodName.equals("Get_Phase_system_07")) {
            ReturnValue = getPhase_system_07();
        }
        else if (MethodName.equals("Get_Modbus_type")) {
            ReturnValue = getModbus_type();
        }
        else if (MethodName.equals("Get_Channel_usage_for_1P2W_00")) {
            ReturnValue = getChannel_usage_for_1P2W_00();
        }
        else if (MethodName.equals("Get_Channel_usage_for_1P2W_01")) {
            ReturnValue = getChannel_usage_for_1P2W_01();
        }
        else if (MethodName.equals("Get_Channel_usage_for_1P2W_02")) {
            ReturnValue = getChannel_usage_for_1P2W_02();
        }
        else if (MethodName.equals("Get_Channel_usage_for_1P2W_03")) {
            ReturnValue = getChannel_usage_for_1P2W_03();
        }
        else if (MethodName.equals("Get_Channel_usage_for_1P2W_04")) {
            ReturnValue = getChannel_usage_for_1P2W_04();
        }
        else if (MethodName.equals("Get_Channel_usage_for_1P2W_05")) {
            ReturnValue = getChannel_usage_for_1P2W_05();
        }
        else if (MethodName.equals("Get_Channel_usage_for_1P2W_06")) {
            ReturnValue = getChannel_usage_for_1P2W_06();
        }
        else if (MethodName.equals("Get_Channel_usage_for_1P2W_07")) {
            ReturnValue = getChannel_usage_for_1P2W_07();
        }
        else if (MethodName.equals("Get_Modbus_RTU_slave_ID")) {
            ReturnValue = getModbus_RTU_slave_ID();
        }
        else if (MethodName.equals("Get_Modbus_RTU_serial_port_setting")) {
            ReturnValue = getModbus_RTU_serial_port_setting();
        }
        else if (MethodName.equals("Get_IP_address")) {
            ReturnValue = getIP_address();
        }
        else if (MethodName.equals("Get_Subnet_Mask")) {
            ReturnValue = getSubnet_Mask();
        }
        else if (MethodName.equals("Get_Gateway_IP_Address")) {
            ReturnValue = getGateway_IP_Address();
        }
        else if (MethodName.equals("Get_Connect_Port")) {
            ReturnValue = getConnect_Port();
        }
        else if (MethodName.equals("Read_First_setting")) {
            ReturnValue = getRead_First_setting();
        }
        else if (MethodName.equals("Get_All_used_Meter_ID")) {
            ReturnValue = getGet_All_used_Meter_ID();
        }
        else if (MethodName.equals("Get_Meter_device_name_00")) {
            ReturnValue = getGet_Meter_device_name_00();
        }
        else if (MethodName.equals("Get_Meter_device_name_01")) {
            ReturnValue = getGet_Meter_device_name_01();
        }
        else if (MethodName.equals("Get_Meter_device_name_02")) {
            ReturnValue = getGet_Meter_device_name_02();
        }
        else if (MethodName.equals("Get_Meter_device_name_03")) {
            ReturnValue = getGet_Meter_device_name_03();
        }
        else if (MethodName.equals("Get_Meter_device_name_04")) {
            ReturnValue = getGet_Meter_device_name_04();
        }
        else if (MethodName.equals("Get_Meter_device_name_05")) {
            ReturnValue = getGet_Meter_device_name_05();
        }
        else if (MethodName.equals("Get_Meter_device_name_06")) {
            ReturnValue = getGet_Meter_device_name_06();
        }
        else if (MethodName.equals("Get_Meter_device_name_07")) {
            ReturnValue = getGet_Meter_device_name_07();
        }
        else if (MethodName.equals("Get_CT_current_00")) {
            ReturnValue = getGet_CT_current_00();
        }
        else if (MethodName.equals("Get_CT_current_01")) {
            ReturnValue = getGet_CT_current_01();
        }
        else if (MethodName.equals("Get_CT_current_02")) {
            ReturnValue = getGet_CT_current_02();
        }
        else if (MethodName.equals("Get_CT_current_03")) {
            ReturnValue = getGet_CT_current_03();
        }
        else if (MethodName.equals("Get_CT_current_04")) {
            ReturnValue = getGet_CT_current_04();
        }
        else if (MethodName.equals("Get_CT_current_05")) {
            ReturnValue = getGet_CT_current_05();
        }
        else if (MethodName.equals("Get_CT_current_06")) {
            ReturnValue = getGet_CT_current_06();
        }
        else if (MethodName.equals("Get_CT_current_07")) {
            ReturnValue = getGet_CT_current_07();
        }
        else if (MethodName.equals("Get_CT_type")) {
            ReturnValue = getGet_CT_type();
        }
        else if (MethodName.equals("Get_A_V")) {
            ReturnValue = getGet_A_V();
        }
        else if (MethodName.equals("Get_B_V")) {
            ReturnValue = getGet_B_V();
        }
        else if (MethodName.equals("Get_C_V")) {
            ReturnValue = getGet_C_V();
        }
        else if (MethodName.equals("Get_Total_V")) {
            ReturnValue = getGet_Total_V();
        }
        else if (MethodName.equals("Get_A_I")) {
            ReturnValue = getGet_A_I();
        }
        else if (MethodName.equals("Get_B_I")) {
            ReturnValue = getGet_B_I();
        }
        else if (MethodName.equals("Get_C_I")) {
            ReturnValue = getGet_C_I();
        }
        else if (MethodName.equals("Get_Total_I")) {
            ReturnValue = getGet_Total_I();
        }
        else if (MethodName.equals("Get_A_kW")) {
            ReturnValue = getGet_A_kW();
        }
        else if (MethodName.equals("Get_B_kW")) {
            ReturnValue = getGet_B_kW();
        }
        else if (MethodName.equals("Get_C_kW")) {
            ReturnValue = getGet_C_kW();
        }
        else if (MethodName.equals("Get_A_instant_power")) {
            ReturnValue = getGet_A_instant_power();
        }
        else if (MethodName.equals("Get_B_instant_power")) {
            ReturnValue = getGet_B_instant_power();
        }
        else if (MethodName.equals("Get_C_instant_power")) {
            ReturnValue = getGet_C_instant_power();
        }
        else if (MethodName.equals("Get_A_Power_Factor")) {
            ReturnValue = getGet_A_Power_Factor();
        }
        else if (MethodName.equals("Get_B_Power_Factor")) {
            ReturnValue = getGet_B_Power_Factor();
        }
        else if (MethodName.equals("Get_C_Power_Factor")) {
            ReturnValue = getGet_C_Power_Factor();
        }
        else if (MethodName.equals("Get_WHA_POS")) {
            ReturnValue = getGet_WHA_POS();
        }
        else if (MethodName.equals("Get_WHB_POS")) {
            ReturnValue = getGet_WHB_POS();
        }
        else if (MethodName.equals("Get_WHC_POS")) {
            ReturnValue = getGet_WHC_POS();
        }
        else if (MethodName.equals("Get_WHT_POS")) {
            ReturnValue = getGet_WHT_POS();
        }
        else if (MethodName.equals("Get_DO_status")) {
            ReturnValue = getGet_DO_status();
        }
        else if (MethodName.equals("Get_Frequency")) {
            ReturnValue = getGet_Frequency();
        }
        else if (MethodName.equals("Get_T_kW")) {
            ReturnValue = getGet_T_kW();
        }
        else if (MethodName.equals("Get_T_instant_power")) {
            ReturnValue = getGet_T_instant_power();
        }
        else if (MethodName.equals("Get_T_Power_Factor")) {
            ReturnValue = getGet_T_Power_Factor();
        }
        else if (MethodName.equals("FW_version")) {
            ReturnValue = getFW_version();
        }
        else if (MethodName.equals("Get_MAC_address")) {
            ReturnValue = getGet_MAC_address();
        }
        return ReturnValue;
    }




    /**
     * Reached from GetData under "getVersion", and written by setVersion, which SetData reaches
     * under "version".
     */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Read by GetData under "Get_MAC_address". Returns the stored reference, "" until a value is
     * set.
     */
    public String getGet_MAC_address() {
        return Get_MAC_address;
    }

    public String getFW_version(){
        return FW_version;
    }

    /**
     * Assigns the argument as given, with no trimming or format check, and null is accepted.
     */
    public void setGet_MAC_address(String get_MAC_address) {
        Get_MAC_address = get_MAC_address;
    }

    /**
     * Written by SetData under "FW_version". It does not touch the version field.
     */
    public void setFW_version(String fw_version) {
        FW_version = fw_version;
    }



    /**
     * Calling this directly has the same effect as SetData(v, "Get_T_Power_Factor"), since the
     * dispatcher only forwards to it.
     */
    public void setGet_T_Power_Factor(String get_T_Power_Factor) {
        Get_T_Power_Factor = get_T_Power_Factor;
    }

    public String getGet_T_Power_Factor() {
        return Get_T_Power_Factor;
    }

    public void setGet_T_instant_power(String get_T_instant_power) {
        Get_T_instant_power = get_T_instant_power;
    }

    public String getGet_T_instant_power() {
        return Get_T_instant_power;
    }

    public void setGet_T_kW(String get_T_kW) {
        Get_T_kW = get_T_kW;
    }

    public String getGet_T_kW() {
        return Get_T_kW;
    }

    /**
     * Stores the text unchanged. Numeric meaning, if any, is left to the callers.
     */
    public void setGet_Frequency(String get_Frequency) {
        Get_Frequency = get_Frequency;
    }

    public String getGet_Frequency() {
        return Get_Frequency;
    }


    /**
     * Returns the stored text for key "Get_DO_status", "" until something is set.
     */
    public  String getGet_DO_status (){
        return Get_DO_status ;
    }

    public void setGet_DO_status(String get_DO_status) {
        Get_DO_status = get_DO_status;
    }

    /**
     * The four WH setters each assign one field. None derives the T member from A, B and C, so all
     * four must be set separately.
     */
    public void setGet_WHA_POS(String get_WHA_POS) {
        Get_WHA_POS = get_WHA_POS;
    }

    public void setGet_WHB_POS(String get_WHB_POS) {
        Get_WHB_POS = get_WHB_POS;
    }

    public void setGet_WHC_POS(String get_WHC_POS) {
        Get_WHC_POS = get_WHC_POS;
    }

    public void setGet_WHT_POS(String get_WHT_POS) {
        Get_WHT_POS = get_WHT_POS;
    }

    public String getGet_WHA_POS() {
        return Get_WHA_POS;
    }

    public String getGet_WHB_POS() {
        return Get_WHB_POS;
    }

    public String getGet_WHC_POS() {
        return Get_WHC_POS;
    }

    public String getGet_WHT_POS() {
        return Get_WHT_POS;
    }

    /**
     * Each power factor setter writes only its own member, and no check keeps the three in step.
     */
    public void setGet_A_Power_Factor(String get_A_Power_Factor) {
        Get_A_Power_Factor = get_A_Power_Factor;
    }

    public void setGet_B_Power_Factor(String get_B_Power_Factor) {
        Get_B_Power_Factor = get_B_Power_Factor;
    }

    public void setGet_C_Power_Factor(String get_C_Power_Factor) {
        Get_C_Power_Factor = get_C_Power_Factor;
    }

    public String getGet_A_Power_Factor() {
        return Get_A_Power_Factor;
    }

    public String getGet_B_Power_Factor() {
        return Get_B_Power_Factor;
    }

    public String getGet_C_Power_Factor() {
        return Get_C_Power_Factor;
    }

    /**
     * Stores instant power per member. The T member has its own setter above and is not computed
     * from these.
     */
    public void setGet_A_instant_power(String get_A_instant_power) {
        Get_A_instant_power = get_A_instant_power;
    }

    public void setGet_B_instant_power(String get_B_instant_power) {
        Get_B_instant_power = get_B_instant_power;
    }

    public void setGet_C_instant_power(String get_C_instant_power) {
        Get_C_instant_power = get_C_instant_power;
    }

    public String getGet_A_instant_power() {
        return Get_A_instant_power;
    }

    public String getGet_B_instant_power() {
        return Get_B_instant_power;
    }

    public String getGet_C_instant_power() {
        return Get_C_instant_power;
    }

    /**
     * The kW getters return the stored strings. The T member is read through getGet_T_kW, declared
     * earlier.
     */
    public String getGet_A_kW() {
        return Get_A_kW;
    }
    public String getGet_B_kW() {
        return Get_B_kW;
    }
    public String getGet_C_kW() {
        return Get_C_kW;
    }

    public void setGet_A_kW(String get_A_kW) {
        Get_A_kW = get_A_kW;
    }
    public void setGet_B_kW(String get_B_kW) {
        Get_B_kW = get_B_kW;
    }
    public void setGet_C_kW(String get_C_kW) {
        Get_C_kW = get_C_kW;
    }



    /**
     * Current getters for A, B, C and Total. Each returns whatever SetData or the matching setter
     * last stored.
     */
    public String getGet_A_I() {
        return Get_A_I;
    }
    public String getGet_B_I() {
        return Get_B_I;
    }
    public String getGet_C_I() {
        return Get_C_I;
    }
    public String getGet_Total_I() {
        return Get_Total_I;
    }


    /**
     * No validation: each current setter assigns its argument, null included.
     */
    public void setGet_A_I(String get_A_I) {
        Get_A_I = get_A_I;
    }
    public void setGet_B_I(String get_B_I) {
        Get_B_I = get_B_I;
    }
    public void setGet_C_I(String get_C_I) {
        Get_C_I = get_C_I;
    }
    public void setGet_Total_I(String get_Total_I) {
        Get_Total_I = get_Total_I;
    }



    /**
     * Voltage accessors come in get and set pairs, reached from the dispatchers under "Get_A_V"
     * through "Get_Total_V".
     */
    public String getGet_A_V() {
        return Get_A_V;
    }
    public void setGet_A_V(String get_A_V) {
        Get_A_V = get_A_V;
    }

    public String getGet_B_V() {
        return Get_B_V;
    }
    public void setGet_B_V(String get_B_V) {
        Get_B_V = get_B_V;
    }


    public String getGet_C_V() {
        return Get_C_V;
    }

    public void setGet_C_V(String get_C_V) {
        Get_C_V = get_C_V;
    }

    public String getGet_Total_V() {
        return Get_Total_V;
    }
    public void setGet_Total_V(String get_Total_V) {
        Get_Total_V = get_Total_V;
    }


    /**
     * Single value keyed "Get_CT_type" in both dispatchers.
     */
    public String getGet_CT_type() {
        return Get_CT_type;
    }

    public void setGet_CT_type(String get_CT_type) {
        Get_CT_type = get_CT_type;
    }

    /**
     * The CT current accessors are declared from slot 07 down to 00. Declaration order has no
     * effect, since each pair touches only its own field.
     */
    public String getGet_CT_current_07() {
        return Get_CT_current_07;
    }

    public void setGet_CT_current_07(String get_CT_current_07) {
        Get_CT_current_07 = get_CT_current_07;
    }

    public String getGet_CT_current_06() {
        return Get_CT_current_06;
    }

    public void setGet_CT_current_06(String get_CT_current_06) {
        Get_CT_current_06 = get_CT_current_06;
    }

    public String getGet_CT_current_05() {
        return Get_CT_current_05;
    }

    public void setGet_CT_current_05(String get_CT_current_05) {
        Get_CT_current_05 = get_CT_current_05;
    }

    public String getGet_CT_current_04() {
        return Get_CT_current_04;
    }

    public void setGet_CT_current_04(String get_CT_current_04) {
        Get_CT_current_04 = get_CT_current_04;
    }

    public String getGet_CT_current_03() {
        return Get_CT_current_03;
    }

    public void setGet_CT_current_03(String get_CT_current_03) {
        Get_CT_current_03 = get_CT_current_03;
    }

    public String getGet_CT_current_02() {
        return Get_CT_current_02;
    }

    public void setGet_CT_current_02(String get_CT_current_02) {
        Get_CT_current_02 = get_CT_current_02;
    }

    public String getGet_CT_current_01() {
        return Get_CT_current_01;
    }

    public void setGet_CT_current_01(String get_CT_current_01) {
        Get_CT_current_01 = get_CT_current_01;
    }

    public String getGet_CT_current_00() {
        return Get_CT_current_00;
    }
    public void setGet_CT_current_00(String get_CT_current_00) {
        Get_CT_current_00 = get_CT_current_00;
    }

    /**
     * One setter per slot, 00 to 07. There is no indexed setter, so a slot number chosen at
     * runtime must go through SetData with the slot built into the key.
     */
    public void setGet_Meter_device_name_00(String get_Meter_device_name_00) {
        Get_Meter_device_name_00 = get_Meter_device_name_00;
    }

    public void setGet_Meter_device_name_01(String get_Meter_device_name_01) {
        Get_Meter_device_name_01 = get_Meter_device_name_01;
    }

    public void setGet_Meter_device_name_02(String get_Meter_device_name_02) {
        Get_Meter_device_name_02 = get_Meter_device_name_02;
    }

    public void setGet_Meter_device_name_03(String get_Meter_device_name_03) {
        Get_Meter_device_name_03 = get_Meter_device_name_03;
    }

    public void setGet_Meter_device_name_04(String get_Meter_device_name_04) {
        Get_Meter_device_name_04 = get_Meter_device_name_04;
    }

    public void setGet_Meter_device_name_05(String get_Meter_device_name_05) {
        Get_Meter_device_name_05 = get_Meter_device_name_05;
    }

    public void setGet_Meter_device_name_06(String get_Meter_device_name_06) {
        Get_Meter_device_name_06 = get_Meter_device_name_06;
    }

    public void setGet_Meter_device_name_07(String get_Meter_device_name_07) {
        Get_Meter_device_name_07 = get_Meter_device_name_07;
    }

    /**
     * One getter per slot. For a runtime slot number, GetData with a key such as
     * "Get_Meter_device_name_05" gives the same result.
     */
    public String getGet_Meter_device_name_00() {
        return Get_Meter_device_name_00;
    }

    public String getGet_Meter_device_name_01() {
        return Get_Meter_device_name_01;
    }

    public String getGet_Meter_device_name_02() {
        return Get_Meter_device_name_02;
    }

    public String getGet_Meter_device_name_03() {
        return Get_Meter_device_name_03;
    }

    public String getGet_Meter_device_name_04() {
        return Get_Meter_device_name_04;
    }

    public String getGet_Meter_device_name_05() {
        return Get_Meter_device_name_05;
    }

    public String getGet_Meter_device_name_06() {
        return Get_Meter_device_name_06;
    }

    public String getGet_Meter_device_name_07() {
        return Get_Meter_device_name_07;
    }

    /**
     * Returns the whole stored string. This class does not split it into separate IDs.
     */
    public String getGet_All_used_Meter_ID() {
        return Get_All_used_Meter_ID;
    }

    public void setGet_All_used_Meter_ID(String get_All_used_Meter_ID) {
        Get_All_used_Meter_ID = get_All_used_Meter_ID;
    }

    /**
     * Keyed by the bare name "Read_First_setting" in both dispatchers.
     */
    public String getRead_First_setting() { return Read_First_setting;}

    public void setRead_First_setting(String read_First_setting) {Read_First_setting = read_First_setting;}

    /**
     * Port stays text, so "502" and "0502" are kept as different values.
     */
    public void setConnect_Port(String connect_Port) {
        Connect_Port = connect_Port;
    }

    public String getConnect_Port() {
        return Connect_Port;
    }

    public void setGateway_IP_Address(String gateway_IP_Address) {
        Gateway_IP_Address = gateway_IP_Address;
    }

    public String getGateway_IP_Address() {
        return Gateway_IP_Address;
    }

    public void setSubnet_Mask(String subnet_Mask) {
        Subnet_Mask = subnet_Mask;
    }

    public String getSubnet_Mask() {
        return Subnet_Mask;
    }

    /**
     * "this." is required here because the parameter has the same name as the field. Without it
     * the parameter would be assigned to itself and the field would keep its old value.
     */
    public void setIP_address(String IP_address) {
        this.IP_address = IP_address;
    }

    public String getIP_address() {
        return IP_address;
    }

    /**
     * The parameter name differs in case from the field, so the assignment would reach the field
     * even without "this.".
     */
    public void setModbus_RTU_serial_port_setting(String modbus_RTU_serial_port_setting) {
        this.Modbus_RTU_serial_port_setting = modbus_RTU_serial_port_setting;
    }

    public String getModbus_RTU_serial_port_setting() {
        return Modbus_RTU_serial_port_setting;
    }

    public String getModbus_RTU_slave_ID() {
        return Modbus_RTU_slave_ID;
    }

    public void setModbus_RTU_slave_ID(String modbus_RTU_slave_ID) {
        this.Modbus_RTU_slave_ID = modbus_RTU_slave_ID;
    }

    /**
     * The Channel usage accessors come in get and set pairs for slots 00 to 07, with keys
     * "Get_Channel_usage_for_1P2W_00" through "_07".
     */
    public void setChannel_usage_for_1P2W_00(String channel_usage_for_1P2W_00) {
        this.Channel_usage_for_1P2W_00 = channel_usage_for_1P2W_00;
    }
    public String getChannel_usage_for_1P2W_00() {
        return Channel_usage_for_1P2W_00;
    }

    public void setChannel_usage_for_1P2W_01(String channel_usage_for_1P2W_01) {
        this.Channel_usage_for_1P2W_01 = channel_usage_for_1P2W_01;
    }

    public String getChannel_usage_for_1P2W_01() {
        return Channel_usage_for_1P2W_01;
    }

    public void setChannel_usage_for_1P2W_02(String channel_usage_for_1P2W_02) {
        this.Channel_usage_for_1P2W_02 = channel_usage_for_1P2W_02;
    }

    public String getChannel_usage_for_1P2W_02() {
        return Channel_usage_for_1P2W_02;
    }

    public void setChannel_usage_for_1P2W_03(String channel_usage_for_1P2W_03) {
        this.Channel_usage_for_1P2W_03 = channel_usage_for_1P2W_03;
    }

    public String getChannel_usage_for_1P2W_03() {
        return Channel_usage_for_1P2W_03;
    }

    public void setChannel_usage_for_1P2W_04(String channel_usage_for_1P2W_04) {
        this.Channel_usage_for_1P2W_04 = channel_usage_for_1P2W_04;
    }

    public String getChannel_usage_for_1P2W_04() {
        return Channel_usage_for_1P2W_04;
    }

    public void setChannel_usage_for_1P2W_05(String channel_usage_for_1P2W_05) {
        this.Channel_usage_for_1P2W_05 = channel_usage_for_1P2W_05;
    }

    public String getChannel_usage_for_1P2W_05() {
        return Channel_usage_for_1P2W_05;
    }

    public void setChannel_usage_for_1P2W_06(String channel_usage_for_1P2W_06) {
        this.Channel_usage_for_1P2W_06 = channel_usage_for_1P2W_06;
    }

    public String getChannel_usage_for_1P2W_06() {
        return Channel_usage_for_1P2W_06;
    }

    public void setChannel_usage_for_1P2W_07(String channel_usage_for_1P2W_07) {
        this.Channel_usage_for_1P2W_07 = channel_usage_for_1P2W_07;
    }

    public String getChannel_usage_for_1P2W_07() {
        return Channel_usage_for_1P2W_07;
    }

    /**
     * Reached from SetData under "Get_Modbus_type".
     */
    public void setModbus_type(String modbus_type) {
        this.Modbus_type = modbus_type;
    }

    public String getModbus_type() {
        return Modbus_type;
    }

    /**
     * The Phase_system accessors keep the field name without "Get_", while their dispatch keys add
     * it, for example "Get_Phase_system_00".
     */
    public void setPhase_system_00(String phase_system_00) {
        this.Phase_system_00 = phase_system_00;
    }

    public String getPhase_system_00() {
        return Phase_system_00;
    }

    public void setPhase_system_01(String phase_system_01) {
        Phase_system_01 = phase_system_01;
    }

    public String getPhase_system_01() {
        return Phase_system_01;
    }

    public void setPhase_system_02(String phase_system_02) {
        Phase_system_02 = phase_system_02;
    }

    public String getPhase_system_02() {
        return Phase_system_02;
    }

    public void setPhase_system_03(String phase_system_03) {
        Phase_system_03 = phase_system_03;
    }

    public String getPhase_system_03() {
        return Phase_system_03;
    }

    public void setPhase_system_04(String phase_system_04) {
        Phase_system_04 = phase_system_04;
    }

    public String getPhase_system_04() {
        return Phase_system_04;
    }

    public void setPhase_system_05(String phase_system_05) {
        Phase_system_05 = phase_system_05;
    }

    public String getPhase_system_05() {
        return Phase_system_05;
    }

    public void setPhase_system_06(String phase_system_06) {
        Phase_system_06 = phase_system_06;
    }

    public String getPhase_system_06() {
        return Phase_system_06;
    }

    /**
     * Last slot of the group, keyed "Get_Phase_system_07". Higher slot numbers have no field or
     * branch.
     */
    public void setPhase_system_07(String phase_system_07) {
        Phase_system_07 = phase_system_07;
    }

    public String getPhase_system_07() {
        return Phase_system_07;
    }



}
