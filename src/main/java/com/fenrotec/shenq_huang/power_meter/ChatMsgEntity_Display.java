package com.fenrotec.shenq_huang.power_meter;

/**
 * An entry of the Display screen's list; MainActivity_Display only makes a list of it.
 */
public class ChatMsgEntity_Display {

}
