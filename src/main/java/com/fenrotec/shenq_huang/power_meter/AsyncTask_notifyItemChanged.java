/*
 * Copies the latest reading that a BLE service binder holds for one command into one cell of a
 * text table shown by a RecyclerView adapter, once this AsyncTask finishes. The constructor stores
 * a phase-system name, a list of command names, an index string into that list, the binder and the
 * adapter. onPostExecute looks up the command name at that index and fetches the stored reply for
 * that name through ReSetData.GetData. It decodes the reply, writes it into one of five
 * comma-separated fields of a row in adapter_display.mTitles_display, and calls notifyItemChanged
 * on that row. doInBackground does no work, so everything happens in onPostExecute on the UI
 * thread, and any exception there ends the update without rethrowing.
 */
package com.fenrotec.shenq_huang.power_meter;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The URL parameter, Integer progress and Void result types carry no data here. doInBackground
 * returns null and no progress is published, so onPostExecute is the only callback that changes
 * anything. A new instance is needed for each update, because an AsyncTask runs only once.
 */
public class AsyncTask_notifyItemChanged extends AsyncTask<URL, Integer, Void> {

    private Activity context;
    /**
     * Binder whose ReSetData.GetData(name) returns the stored reply text for a command name. Its
     * Index_ID picks which channel-usage entry the frequency row reads when the phase type is
     * "1P2W". Every branch of onPostExecute reads through it, so it must be non-null by the time
     * the task finishes.
     */
    BLEService.MyBinder myService_Display;
    /**
     * Adapter whose mTitles_display array holds one comma-joined string per row. This task
     * rewrites rows 1 to 7 of that array in place and then calls notifyItemChanged with the same
     * index, so the RecyclerView rebinds just that row from the new string.
     */
    NormalRecyclerViewAdapter_Display adapter_display;
    /**
     * Raw list of command names. The element at position strSendAryIndex is compared with literals
     * such as "Get_A_V" to choose a branch. Each else-if test re-reads it, so it must keep the
     * same contents while onPostExecute runs. An index past its end throws
     * IndexOutOfBoundsException, which the final catch swallows.
     */
    ArrayList CommandAry_ReIndex_Display;
    /**
     * GetPhaseSystem_Type is compared against names such as "1P2W", "1P3W", "3P3W" and "3P4W" to
     * skip commands. strSendAryIndex must be a decimal index string for Integer.parseInt.
     */
    String  GetPhaseSystem_Type,strSendAryIndex;

    //建構式+接收多個參數
    public AsyncTask_notifyItemChanged( String phasesystem_type,ArrayList commandary_reindex_display,String strsendaryindex,BLEService.MyBinder myservice_display,NormalRecyclerViewAdapter_Display adapter_display_display) {

        // Only references are stored. The list, binder and adapter are read when onPostExecute
        // runs, so the update reflects their state when the task finishes, not when it was built.
        // The phase name and index string are also used only then.
        this.GetPhaseSystem_Type=phasesystem_type;
        this.CommandAry_ReIndex_Display=commandary_reindex_display;
        this.strSendAryIndex=strsendaryindex;
        this.myService_Display=myservice_display;
        this.adapter_display=adapter_display_display;

    }

    /**
     * No preparation is needed before the empty background step, so this only keeps the superclass
     * behaviour.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    /**
     * doInBackground never calls publishProgress, so this callback is not reached in practice and
     * only forwards to the superclass.
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    /**
     * Returns null at once, and onPostExecute then runs on the UI thread with that null. The urls
     * argument is ignored. The adapter writes stay in onPostExecute because RecyclerView
     * notifications have to be made on the UI thread.
     */
    @Override
    protected Void doInBackground(URL... urls) {
        return null;
    }

    /**
     * Chooses one branch by the command name found at index strSendAryIndex. Each branch runs the
     * same steps: fetch the reply by that name, stop if it is empty, split it on "_", and build
     * the value. Fewer than 6 parts means the raw text with underscores removed. Otherwise parts 2
     * to 5 are decoded. The branch then replaces one field of one row and notifies that row. No
     * branch touches more than one row, and a name that matches no branch changes nothing.
     */
    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // Every branch runs inside this try. Parse errors, bad indexes, short replies and null
        // replies all land in one of the two catch blocks, which return without a notify. In each
        // branch the row assignment comes after all lookups and parsing, so those failures leave
        // the row text as it was.
        try {

                // Written at error level on every call, whatever the command. A null phase type
                // prints as "null" here, but it throws NullPointerException in the branches that
                // call equals on it.
                Log.e("tag", "Get_Phase_system : " + GetPhaseSystem_Type);

                // strSendAryIndex must parse as a decimal int. "3" and "03" both select element 3,
                // while " 3" or "" throw NumberFormatException, which is caught at the end. The
                // same parse and get run again in each else-if test until one name matches.
                if (CommandAry_ReIndex_Display.get(Integer.parseInt(strSendAryIndex)).equals("Get_A_V")) {
                    // The lookup key is the same literal the branch matched on. If GetData returns
                    // null, the equals call below throws NullPointerException and the generic
                    // catch ends the update.
                    String str_ReSetData_Get_A_V =myService_Display.ReSetData.GetData("Get_A_V");
                    // An empty reply means nothing is stored for this command yet, so row 1 keeps
                    // its text and no notify is sent.
                    if (!str_ReSetData_Get_A_V.equals("")) {
                        // String.split drops trailing empty strings, so "a_b__" yields 2 parts,
                        // not 4. Trailing separators therefore count against the 6-part threshold
                        // below.
                        String[] temp_Get_A_V = str_ReSetData_Get_A_V.split("_");
                        // A reply with fewer than 6 parts is not decoded. It is shown as its raw
                        // text with the separators removed, so "AB_CD_EF" would appear as "ABCDEF"
                        // in field 1 of row 1.
                        if (temp_Get_A_V.length < 6) {
                            // Row 1 holds the Get_A_V, Get_B_V, Get_C_V and Get_Total_V values in
                            // fields 1 to 4. Field 0 is carried over unchanged by every branch in
                            // this method.
                            String [] temp_Row = adapter_display.mTitles_display[1].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            if (temp_Row.length < 5) {
                                // Returning before notifyItemChanged keeps a malformed row
                                // untouched instead of throwing on temp_Row[4].
                                return;
                            }

                         // Only field 1 is replaced, and fields 0, 2, 3 and 4 come back as they
                         // were. Any field past index 4 is dropped, so a row "x,1,2,3,4,5" is
                         // rebuilt as five fields.
                         adapter_display.mTitles_display[1] = temp_Row[0] + "," + str_ReSetData_Get_A_V.replace("_","") + "," + temp_Row[2] + "," + temp_Row[3] + "," + temp_Row[4];
                        //Set the data to mTitles array  and call notifyItemChanged(index) to update the data to the view
                        adapter_display.notifyItemChanged(1);
                        } else {
                        // Parts 2 to 5 are two-hex-digit bytes, most significant first, joined
                        // into one 32-bit IEEE 754 pattern. Example: 42,48,00,00 gives "42480000"
                        // = 1112014848, which intBitsToFloat reads as 50.0. Long.valueOf is used
                        // because patterns of 80000000 or above overflow int parsing. "C2480000"
                        // parses to 3259498496, intValue wraps it to -1035468800, and that reads
                        // as -50.0. Non-hex text throws NumberFormatException, which is caught
                        // below.
                        Float Get_A_V = Float.intBitsToFloat(Long.valueOf(temp_Get_A_V[2] + temp_Get_A_V[3] + temp_Get_A_V[4] + temp_Get_A_V[5], 16).intValue());
                        // Always two decimals after a point, whatever the locale, as the row is
                        // split on commas. For example, 50.0 becomes "50.00".
                        String str_Get_A_V = String.format(Locale.US, "%.2f",Get_A_V);

                        // Only parts 2 to 5 reach the value. Parts 0 and 1 and anything after part
                        // 5 are ignored, so a 7-part reply decodes the same as its first 6 parts.
                        String[] temp_Row = adapter_display.mTitles_display[1].split(",");
                        //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                        // " temp_Row[0..4]" statements
                        if (temp_Row.length< 5) {
                            // Because split drops trailing empty strings, a row such as "Va,,,,"
                            // splits to a single element and returns here. A row whose later
                            // fields are all empty is therefore never filled by this branch.
                            return;
                        }

                        // Example: with 50.0 decoded, the row "Va,1.00,2.00,3.00,4.00" becomes
                        // "Va,50.00,2.00,3.00,4.00". Fields 2 to 4 keep whatever the other voltage
                        // branches last wrote.
                        adapter_display.mTitles_display[1] = temp_Row[0] + "," + str_Get_A_V + "," + temp_Row[2] + "," + temp_Row[3] + "," + temp_Row[4];
                        //Set the data to mTitles array  and call notifyItemChanged(index) to update the data to the view
                        adapter_display.notifyItemChanged(1);
                        }
                    }
                } else if (CommandAry_ReIndex_Display.get(Integer.parseInt(strSendAryIndex)).equals("Get_B_V")) {
                    // Get_B_V writes field 2 of row 1. There is no phase-system check in this
                    // branch, so it updates the row under every phase type.
                    String str_ReSetData_Get_B_V = myService_Display.ReSetData.GetData("Get_B_V");
                    if (!str_ReSetData_Get_B_V.equals("")) {
                        String[] temp_Get_B_V = str_ReSetData_Get_B_V.split("_");
                        // Same threshold as every other branch: 6 or more parts are decoded from
                        // parts 2 to 5, and fewer are shown raw.
                        if (temp_Get_B_V.length< 6) {
                            String [] temp_Row = adapter_display.mTitles_display[1].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            if (temp_Row.length< 5) {
                                return;
                            }
                            // Field 2 takes the raw text with underscores removed, and fields 0,
                            // 1, 3 and 4 are copied back in order.
                            adapter_display.mTitles_display[1] = temp_Row[0] + "," + temp_Row[1] + "," + str_ReSetData_Get_B_V.replace("_", "") + "," +  temp_Row[3] + "," +  temp_Row[4];
                            adapter_display.notifyItemChanged(1);
                        } else {
                            // Patterns that encode NaN or infinity, such as 7FC00000 for NaN, pass
                            // through intBitsToFloat without error. They are formatted like any
                            // other value.
                            Float Get_B_V = Float.intBitsToFloat(Long.valueOf(temp_Get_B_V[2] + temp_Get_B_V[3] + temp_Get_B_V[4] + temp_Get_B_V[5], 16).intValue());
                            // For NaN or infinity, %.2f produces "NaN" or "Infinity", and that
                            // word is written into field 2 as the reading.
                            String str_Get_B_V = String.format(Locale.US, "%.2f", Get_B_V);

                            //Show Get_B_V
                            String [] temp_Row = adapter_display.mTitles_display[1].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            if (temp_Row.length< 5) {
                                return;
                            }
                            // Example: 230.5 decoded becomes "230.50" in field 2, and the other
                            // four fields are copied back unchanged.
                            adapter_display.mTitles_display[1] = temp_Row[0] + "," +  temp_Row[1] + "," + str_Get_B_V + "," +  temp_Row[3] + "," +  temp_Row[4];
                            // The position passed to notifyItemChanged matches the array index
                            // just written. If the two differed, one row would change in the array
                            // while another would be redrawn.
                            adapter_display.notifyItemChanged(1);
                        }
                    }
                } else if (CommandAry_ReIndex_Display.get(Integer.parseInt(strSendAryIndex)).equals("Get_C_V")) {
                    //Get_C_V
                    String str_ReSetData_Get_C_V = myService_Display.ReSetData.GetData("Get_C_V");
                    // Get_C_V fills field 3 of row 1, the last per-phase field before the total in
                    // field 4. Like the A and B voltage branches, it has no phase-system check.
                    if (!str_ReSetData_Get_C_V.equals("")) {
                        String[] temp_Get_C_V = str_ReSetData_Get_C_V.split("_");
                        // At 6 parts or more the reply is decoded. Below that, the raw text is
                        // placed as is, minus underscores.
                        if (temp_Get_C_V.length < 6) {
                            String [] temp_Row = adapter_display.mTitles_display[1].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            if (temp_Row.length < 5) {
                                return;
                            }
                            // Field 3 is replaced, and fields 0, 1, 2 and 4 are carried over in
                            // place.
                            adapter_display.mTitles_display[1] = temp_Row[0] + "," +  temp_Row[1] + "," +  temp_Row[2] + "," + str_ReSetData_Get_C_V.replace("_", "") + "," +  temp_Row[4];
                            adapter_display.notifyItemChanged(1);
                        } else {
                            // Decode example: 3F,80,00,00 joins to "3F800000", which is the bit
                            // pattern of 1.0, shown as "1.00".
                            Float Get_C_V = Float.intBitsToFloat(Long.valueOf(temp_Get_C_V[2] + temp_Get_C_V[3] + temp_Get_C_V[4] + temp_Get_C_V[5], 16).intValue());
                            String str_Get_C_V = String.format(Locale.US, "%.2f", Get_C_V);

                            //Show Get_C_V
                            String [] temp_Row = adapter_display.mTitles_display[1].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            if (temp_Row.length < 5) {
                                return;
                            }
                            // The formatted value goes into field 3, and the row keeps exactly
                            // five fields.
                            adapter_display.mTitles_display[1] = temp_Row[0] + "," + temp_Row[1] + "," +  temp_Row[2] + "," + str_Get_C_V + "," +  temp_Row[4];
                            adapter_display.notifyItemChanged(1);
                        }
                    }
                } else if (CommandAry_ReIndex_Display.get(Integer.parseInt(strSendAryIndex)).equals("Get_Total_V")) {
                    // Get_Total_V is skipped for "1P3W" and "1P2W", so field 4 of row 1 keeps its
                    // old text. Every other name, including unknown ones, falls through and
                    // updates it. A null GetPhaseSystem_Type throws here and is caught at the end.
                    if (GetPhaseSystem_Type.equals("1P3W") || GetPhaseSystem_Type.equals("1P2W")) {
                        return;
                    }
                    //Get_Total_V
                    String str_ReSetData_Get_Total_V = myService_Display.ReSetData.GetData("Get_Total_V");
                    // The phase check runs before the reply is even fetched, so a skipped type
                    // never reads or decodes Get_Total_V.
                    if (!str_ReSetData_Get_Total_V.equals("")) {
                        String[] temp_Get_Total_V = str_ReSetData_Get_Total_V.split("_");
                        if (temp_Get_Total_V.length< 6) {
                            String [] temp_Row = adapter_display.mTitles_display[1].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            if (temp_Row.length < 5) {
                                return;
                            }
                            // Field 4, the last field, receives the value. Fields after it are not
                            // kept, as in every other branch.
                            adapter_display.mTitles_display[1] = temp_Row[0] + "," +  temp_Row[1] + "," +  temp_Row[2] + "," +  temp_Row[3] + "," + str_ReSetData_Get_Total_V.replace("_", "");
                            adapter_display.notifyItemChanged(1);
                        } else {
                            // Example: 43,66,00,00 gives "43660000", which reads as 230.0, shown
                            // as "230.00".
                            Float Get_Total_V = Float.intBitsToFloat(Long.valueOf(temp_Get_Total_V[2] + temp_Get_Total_V[3] + temp_Get_Total_V[4] + temp_Get_Total_V[5], 16).intValue());
                            String str_Get_Total_V = String.format(Locale.US, "%.2f", Get_Total_V);

                            //Show Get_Total_V
                            String [] temp_Row = adapter_display.mTitles_display[1].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            if (temp_Row.length < 5) {
                                return;
                            }
                            // Fields 0 to 3 are copied back, and the total goes last.
                            adapter_display.mTitles_display[1] = temp_Row[0] + "," +  temp_Row[1] + "," +  temp_Row[2] + "," +  temp_Row[3] + "," + str_Get_Total_V;
                            adapter_display.notifyItemChanged(1);
                        }
                    }
                } else if (CommandAry_ReIndex_Display.get(Integer.parseInt(strSendAryIndex)).equals("Get_A_I")) {
                    //Get_A_I
                    String str_ReSetData_Get_A_I = myService_Display.ReSetData.GetData("Get_A_I");
                    // Row 2 holds the current values. Get_A_I, Get_B_I, Get_C_I and Get_Total_I go
                    // to fields 1 to 4, the same layout as the voltage values in row 1.
                    if (!str_ReSetData_Get_A_I.equals("")) {
                        String[] temp_Get_A_I = str_ReSetData_Get_A_I.split("_");
                        // A short reply is placed raw, a long one is decoded from parts 2 to 5, as
                        // in row 1.
                        if (temp_Get_A_I.length < 6) {
                            // Row 2 is read here, not row 1. Each row is split and rebuilt on its
                            // own, so an update to one row never alters another row.
                            String [] temp_Row = adapter_display.mTitles_display[2].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            if (temp_Row.length < 5) {
                                return;
                            }
                            // Field 1 of row 2 takes the raw text with underscores removed.
                            adapter_display.mTitles_display[2] = temp_Row[0] + "," +  str_ReSetData_Get_A_I.replace("_", "") + "," +  temp_Row[2] + "," +  temp_Row[3] + "," + temp_Row[4];
                            adapter_display.notifyItemChanged(2);
                        } else {
                            // Small example: 3E,80,00,00 gives "3E800000", which reads as 0.25,
                            // shown as "0.25". Values smaller than 0.005 in size show as "0.00".
                            Float Get_A_I = Float.intBitsToFloat(Long.valueOf(temp_Get_A_I[2] + temp_Get_A_I[3] + temp_Get_A_I[4] + temp_Get_A_I[5], 16).intValue());
                            String str_Get_A_I = String.format(Locale.US, "%.2f", Get_A_I);

                            //Show Get_A_I
                            String [] temp_Row = adapter_display.mTitles_display[2].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            if (temp_Row.length< 5) {
                                return;
                            }
                            // Field 1 is replaced, and fields 0, 2, 3 and 4 are carried over.
                            adapter_display.mTitles_display[2]  = temp_Row[0] + "," +  str_Get_A_I + "," +  temp_Row[2] + "," +  temp_Row[3] + "," + temp_Row[4];
                            // The array write and the notify both use index 2, so the rebound row
                            // is the one just changed.
                            adapter_display.notifyItemChanged(2);
                        }
                    }
                } else if (CommandAry_ReIndex_Display.get(Integer.parseInt(strSendAryIndex)).equals("Get_B_I")) {
                    //Get_B_I
                    String str_ReSetData_Get_B_I = myService_Display.ReSetData.GetData("Get_B_I");
                    // Get_B_I has no phase-system check, so it writes field 2 of row 2 under every
                    // phase type.
                    if (!str_ReSetData_Get_B_I.equals("")) {
                        String[] temp_Get_B_I = str_ReSetData_Get_B_I.split("_");
                        // The 6-part threshold again separates raw display from decoded display.
                        if (temp_Get_B_I.length < 6) {
                            String [] temp_Row = adapter_display.mTitles_display[2].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            if (temp_Row.length < 5) {
                                return;
                            }
                            // Field 2 takes the raw text, and the neighbouring fields are copied
                            // back.
                            adapter_display.mTitles_display[2] = temp_Row[0] + "," +  temp_Row[1] + "," +  str_ReSetData_Get_B_I.replace("_","") + "," +  temp_Row[3] + "," + temp_Row[4];
                            adapter_display.notifyItemChanged(2);
                        } else {
                            // Decoded as a 32-bit float from parts 2 to 5, exactly like the
                            // voltage values.
                            Float Get_B_I = Float.intBitsToFloat(Long.valueOf(temp_Get_B_I[2] + temp_Get_B_I[3] + temp_Get_B_I[4] + temp_Get_B_I[5], 16).intValue());
                            String str_Get_B_I = String.format(Locale.US, "%.2f", Get_B_I);

                            //Show Get_B_I
                            String [] temp_Row = adapter_display.mTitles_display[2].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            if (temp_Row.length < 5) {
                                return;
                            }
                            // Field 2 of row 2 receives the two-decimal value.
                            adapter_display.mTitles_display[2]  = temp_Row[0] + "," +  temp_Row[1] + "," +  str_Get_B_I + "," +  temp_Row[3] + "," + temp_Row[4];
                            adapter_display.notifyItemChanged(2);
                        }
                    }
                } else if (CommandAry_ReIndex_Display.get(Integer.parseInt(strSendAryIndex)).equals("Get_C_I")) {
                    //Get_C_I
                    String str_ReSetData_Get_C_I =myService_Display.ReSetData.GetData("Get_C_I");
                    // Get_C_I writes field 3 of row 2 and, like Get_C_V, has no phase-system
                    // check.
                    if (!str_ReSetData_Get_C_I.equals("")) {
                        String[] temp_Get_C_I = str_ReSetData_Get_C_I.split("_");
                        // Fewer than 6 parts: the reply is shown raw, not decoded.
                        if (temp_Get_C_I.length < 6) {
                            String [] temp_Row = adapter_display.mTitles_display[2].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            if (temp_Row.length < 5) {
                                return;
                            }
                            // Field 3 is replaced, and field 4, the total current, stays as
                            // Get_Total_I last left it.
                            adapter_display.mTitles_display[2] = temp_Row[0] + "," + temp_Row[1] + "," +  temp_Row[2] + "," + str_ReSetData_Get_C_I.replace("_", "") + "," +  temp_Row[4];
                            adapter_display.notifyItemChanged(2);
                        } else {
                            // Same float decode. A reply with hex digits outside 0-9 and A-F
                            // throws NumberFormatException, and row 2 is left unchanged.
                            Float Get_C_I = Float.intBitsToFloat(Long.valueOf(temp_Get_C_I[2] + temp_Get_C_I[3] + temp_Get_C_I[4] + temp_Get_C_I[5], 16).intValue());
                            String str_Get_C_I = String.format(Locale.US, "%.2f", Get_C_I);
                            //Show Get_C_I
                            String [] temp_Row = adapter_display.mTitles_display[2].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            if (temp_Row.length < 5) {
                                return;
                            }
                            // Only field 3 changes in this rebuild.
                            adapter_display.mTitles_display[2]  = temp_Row[0] + "," +  temp_Row[1] + "," +  temp_Row[2] + "," +  str_Get_C_I + "," + temp_Row[4];
                            adapter_display.notifyItemChanged(2);
                        }
                    }
                } else if (CommandAry_ReIndex_Display.get(Integer.parseInt(strSendAryIndex)).equals("Get_Total_I")) {
                    // The current total uses the same skip list as the voltage total, "1P3W" and
                    // "1P2W". Under those types field 4 of row 2 is never refreshed by this task.
                    if (GetPhaseSystem_Type.equals("1P3W") || GetPhaseSystem_Type.equals("1P2W")) {
                        return;
                    }

                    //Get_Total_I
                    String str_ReSetData_Get_Total_I = myService_Display.ReSetData.GetData("Get_Total_I");
                    // Reached only for other phase names, and the fetch and decode then follow the
                    // usual steps.
                    if (!str_ReSetData_Get_Total_I.equals("")) {
                        String[] temp_Get_Total_I = str_ReSetData_Get_Total_I.split("_");
                        if (temp_Get_Total_I.length < 6) {
                            String [] temp_Row = adapter_display.mTitles_display[2].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            if (temp_Row.length < 5) {
                                return;
                            }
                            // The raw text goes into field 4, the last field of row 2.
                            adapter_display.mTitles_display[2] = temp_Row[0] + "," +  temp_Row[1] + "," +  temp_Row[2] + "," +  temp_Row[3] + "," + str_ReSetData_Get_Total_I.replace("_", "");
                            adapter_display.notifyItemChanged(2);
                        } else {
                            // Example: 41,20,00,00 gives "41200000", which reads as 10.0, shown as
                            // "10.00".
                            Float Get_Total_I = Float.intBitsToFloat(Long.valueOf(temp_Get_Total_I[2] + temp_Get_Total_I[3] + temp_Get_Total_I[4] + temp_Get_Total_I[5], 16).intValue());
                            String str_Get_Total_I = String.format(Locale.US, "%.2f", Get_Total_I);

                            //Show Get_Total_I
                            String [] temp_Row = adapter_display.mTitles_display[2].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            if (temp_Row.length < 5) {
                                return;
                            }
                            // Fields 0 to 3 are kept, and field 4 takes the formatted total.
                            adapter_display.mTitles_display[2]  = temp_Row[0] + "," +  temp_Row[1] + "," +  temp_Row[2] + "," +  temp_Row[3] + "," + str_Get_Total_I;
                            adapter_display.notifyItemChanged(2);
                        }
                    }
                } else if (CommandAry_ReIndex_Display.get(Integer.parseInt(strSendAryIndex)).equals("Get_A_kW")) {
                    //Get_A_kW
                    String str_ReSetData_Get_A_kW =myService_Display.ReSetData.GetData("Get_A_kW");
                    // Row 3 holds the kW values: Get_A_kW in field 1, Get_B_kW in 2, Get_C_kW in 3
                    // and Get_T_kW in 4. Get_A_kW has no phase-system check.
                    if (!str_ReSetData_Get_A_kW.equals("")) {
                        String[] temp_Get_A_kW = str_ReSetData_Get_A_kW.split("_");
                        // Replies with fewer than 6 parts are shown raw, as in the other rows.
                        if (temp_Get_A_kW.length < 6) {
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            String[] temp_Row = adapter_display.mTitles_display[3].split(",");
                            if (temp_Row.length < 5) {
                                return;
                            }
                            // Field 1 of row 3 is replaced with the raw text, underscores removed.
                            adapter_display.mTitles_display[3] = temp_Row[0] + "," + str_ReSetData_Get_A_kW.replace("_","") + "," + temp_Row[2] + "," + temp_Row[3] + "," + temp_Row[4];
                            //Set the data to mTitles array  and call notifyItemChanged(index) to update the data to the view
                            adapter_display.notifyItemChanged(3);
                        } else {
                            // The kW values are decoded as 32-bit floats, like voltage and
                            // current.
                            Float Get_A_kW = Float.intBitsToFloat(Long.valueOf(temp_Get_A_kW[2] + temp_Get_A_kW[3] + temp_Get_A_kW[4] + temp_Get_A_kW[5], 16).intValue());
                            String str_Get_A_kW = String.format(Locale.US, "%.2f", Get_A_kW);

                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            String[] temp_Row = adapter_display.mTitles_display[3].split(",");
                            if (temp_Row.length < 5) {
                                return;
                            }
                            // Fields 0, 2, 3 and 4 are carried over around the new field 1.
                            adapter_display.mTitles_display[3] = temp_Row[0] + "," + str_Get_A_kW + "," + temp_Row[2] + "," + temp_Row[3] + "," + temp_Row[4];
                            adapter_display.notifyItemChanged(3);
                        }
                    }
                } else if (CommandAry_ReIndex_Display.get(Integer.parseInt(strSendAryIndex)).equals("Get_B_kW")) {
                    // Get_B_kW is skipped for "3P3W" and "1P3W", a different set from the total
                    // branches. Under those types field 2 of row 3 keeps whatever text it already
                    // held.
                    if (GetPhaseSystem_Type.equals("3P3W") || GetPhaseSystem_Type.equals("1P3W")) {
                        return;
                    }
                    //Get_B_kW
                    String str_ReSetData_Get_B_kW = myService_Display.ReSetData.GetData("Get_B_kW");
                    if (!str_ReSetData_Get_B_kW.equals("")) {
                        String[] temp_Get_B_kW = str_ReSetData_Get_B_kW.split("_");
                        // For other types the usual split, length test and decode follow.
                        if (temp_Get_B_kW.length < 6) {
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            String[] temp_Row = adapter_display.mTitles_display[3].split(",");
                            if (temp_Row.length < 5) {
                                return;
                            }
                            // Field 2 of row 3 takes the raw text.
                            adapter_display.mTitles_display[3] = temp_Row[0] + "," + temp_Row[1] + "," + str_ReSetData_Get_B_kW.replace("_","") + "," + temp_Row[3] + "," + temp_Row[4];
                            //Set the data to mTitles array  and call notifyItemChanged(index) to update the data to the view
                            adapter_display.notifyItemChanged(3);
                        } else {
                            // Same float decode from parts 2 to 5, parts 0 and 1 ignored.
                            Float Get_B_kW = Float.intBitsToFloat(Long.valueOf(temp_Get_B_kW[2] + temp_Get_B_kW[3] + temp_Get_B_kW[4] + temp_Get_B_kW[5], 16).intValue());
                            String str_Get_B_kW = String.format(Locale.US, "%.2f", Get_B_kW);

                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            String[] temp_Row = adapter_display.mTitles_display[3].split(",");
                            if (temp_Row.length < 5) {
                                return;
                            }
                            // Field 2 is replaced, and the other four fields are copied back.
                            adapter_display.mTitles_display[3] = temp_Row[0] + "," + temp_Row[1] + "," + str_Get_B_kW + "," + temp_Row[3] + "," + temp_Row[4];
                            adapter_display.notifyItemChanged(3);
                        }
                    }
                } else if (CommandAry_ReIndex_Display.get(Integer.parseInt(strSendAryIndex)).equals("Get_C_kW")) {
                    //Get_C_kW
                    String str_ReSetData_Get_C_kW = myService_Display.ReSetData.GetData("Get_C_kW");
                    // Unlike Get_B_kW, Get_C_kW has no phase-system check, so field 3 of row 3 is
                    // updated under every phase type, including "3P3W" and "1P3W".
                    if (!str_ReSetData_Get_C_kW.equals("")) {
                        String[] temp_Get_C_kW = str_ReSetData_Get_C_kW.split("_");
                        // The 6-part threshold decides between raw and decoded display.
                        if (temp_Get_C_kW.length < 6) {
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            String[] temp_Row = adapter_display.mTitles_display[3].split(",");
                            if (temp_Row.length< 5) {
                                return;
                            }
                            // Field 3 takes the raw text, and field 4, the kW total, is carried
                            // over.
                            adapter_display.mTitles_display[3] = temp_Row[0] + "," + temp_Row[1] + "," + temp_Row[2] + "," + str_ReSetData_Get_C_kW.replace("_","") + "," +temp_Row[4];
                            //Set the data to mTitles array  and call notifyItemChanged(index) to update the data to the view
                            adapter_display.notifyItemChanged(3);
                        } else {
                            // Float decode. For example, bytes 00,00,00,00 give 0.0, shown as
                            // "0.00".
                            Float Get_C_kW = Float.intBitsToFloat(Long.valueOf(temp_Get_C_kW[2] + temp_Get_C_kW[3] + temp_Get_C_kW[4] + temp_Get_C_kW[5], 16).intValue());
                            String str_Get_C_kW = String.format(Locale.US, "%.2f", Get_C_kW);

                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            String[] temp_Row = adapter_display.mTitles_display[3].split(",");
                            if (temp_Row.length < 5) {
                                return;
                            }
                            // Only field 3 of row 3 changes.
                            adapter_display.mTitles_display[3] = temp_Row[0] + "," + temp_Row[1] + "," + temp_Row[2] + "," + str_Get_C_kW + "," + temp_Row[4];
                            adapter_display.notifyItemChanged(3);
                        }
                    }
                } else if (CommandAry_ReIndex_Display.get(Integer.parseInt(strSendAryIndex)).equals("Get_T_kW")) {
                    // Only "1P2W" skips the kW total. "1P3W" still updates field 4 here, unlike
                    // the voltage and current totals, which skip it.
                    if (GetPhaseSystem_Type.equals("1P2W")) {
                        return;
                    }

                    //Get_T_kW
                    String str_ReSetData_Get_Total_kW = myService_Display.ReSetData.GetData("Get_T_kW");
                    if (!str_ReSetData_Get_Total_kW.equals("")) {
                        String[] temp_Get_Total_kW = str_ReSetData_Get_Total_kW.split("_");

                        // Short replies are placed raw in field 4, longer ones are decoded.
                        if (temp_Get_Total_kW.length < 6) {
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            String[] temp_Row = adapter_display.mTitles_display[3].split(",");
                            if (temp_Row.length< 5) {
                                return;
                            }
                            // The raw text becomes the last field of row 3.
                            adapter_display.mTitles_display[3] = temp_Row[0] + "," + temp_Row[1] + "," + temp_Row[2] + "," + temp_Row[3] + "," +str_ReSetData_Get_Total_kW.replace("_","");
                            //Set the data to mTitles array  and call notifyItemChanged(index) to update the data to the view
                            adapter_display.notifyItemChanged(3);
                        } else {
                            // Same IEEE 754 decode of parts 2 to 5.
                            Float Get_Total_kW = Float.intBitsToFloat(Long.valueOf(temp_Get_Total_kW[2] + temp_Get_Total_kW[3] + temp_Get_Total_kW[4] + temp_Get_Total_kW[5], 16).intValue());
                            String str_Get_Total_kW = String.format(Locale.US, "%.2f", Get_Total_kW);

                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            String[] temp_Row = adapter_display.mTitles_display[3].split(",");
                            if (temp_Row.length < 5) {
                                return;
                            }
                            // Fields 0 to 3 are kept, and field 4 holds the total.
                            adapter_display.mTitles_display[3] = temp_Row[0] + "," + temp_Row[1] + "," + temp_Row[2] + "," + temp_Row[3] + "," + str_Get_Total_kW;
                            //Set the data to mTitles array  and call notifyItemChanged(index) to update the data to the view
                            adapter_display.notifyItemChanged(3);
                        }
                    }
                }  else if (CommandAry_ReIndex_Display.get(Integer.parseInt(strSendAryIndex)).equals("Get_A_instant_power")) {
                    //Get_A_instant_power
                    String str_ReSetData_Get_A_instant_power = myService_Display.ReSetData.GetData("Get_A_instant_power");
                    // Row 4 holds the instant-power values in the same A, B, C, total order,
                    // fields 1 to 4. Get_A_instant_power has no phase-system check.
                    if (!str_ReSetData_Get_A_instant_power.equals("")) {
                        String[] temp_Get_A_instant_power = str_ReSetData_Get_A_instant_power.split("_");
                        // At 6 parts or more the reply is decoded, otherwise it is shown raw.
                        if (temp_Get_A_instant_power.length < 6) {
                            String [] temp_Row = adapter_display.mTitles_display[4].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            if (temp_Row.length < 5) {
                                return;
                            }
                            // Field 1 of row 4 takes the raw text.
                            adapter_display.mTitles_display[4] = temp_Row[0] + "," + str_ReSetData_Get_A_instant_power.replace("_","") + "," + temp_Row[2] + "," + temp_Row[3] + "," + temp_Row[4];
                            adapter_display.notifyItemChanged(4);
                        } else {
                            // Float decode from the four bytes in parts 2 to 5.
                            Float Get_A_instant_power = Float.intBitsToFloat(Long.valueOf(temp_Get_A_instant_power[2] + temp_Get_A_instant_power[3] + temp_Get_A_instant_power[4] + temp_Get_A_instant_power[5], 16).intValue());
                            String str_Get_A_instant_power = String.format(Locale.US, "%.2f", Get_A_instant_power);

                            String [] temp_Row = adapter_display.mTitles_display[4].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            if (temp_Row.length < 5) {
                                return;
                            }
                            // Field 1 is replaced, and fields 0, 2, 3 and 4 are carried over.
                            adapter_display.mTitles_display[4] = temp_Row[0] + "," + str_Get_A_instant_power + "," + temp_Row[2] + "," + temp_Row[3] + "," + temp_Row[4];
                            adapter_display.notifyItemChanged(4);
                        }
                    }
                } else if (CommandAry_ReIndex_Display.get(Integer.parseInt(strSendAryIndex)).equals("Get_B_instant_power")) {
                    // The B value of row 4 uses the same skip list as Get_B_kW: "3P3W" and "1P3W"
                    // leave field 2 untouched.
                    if (GetPhaseSystem_Type.equals("3P3W") || GetPhaseSystem_Type.equals("1P3W")) {
                        return;
                    }
                    //Get_B_instant_power
                    String str_ReSetData_Get_B_instant_power =  myService_Display.ReSetData.GetData("Get_B_instant_power");
                    if (!str_ReSetData_Get_B_instant_power.equals("")) {
                        String[] temp_Get_B_instant_power = str_ReSetData_Get_B_instant_power.split("_");
                        // Other types continue with the usual raw-or-decoded choice.
                        if (temp_Get_B_instant_power.length < 6) {
                            String [] temp_Row = adapter_display.mTitles_display[4].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            if (temp_Row.length < 5) {
                                return;
                            }

                            // Field 2 of row 4 takes the raw text.
                            adapter_display.mTitles_display[4] = temp_Row[0] + "," + temp_Row[1] + "," + str_ReSetData_Get_B_instant_power.replace("_","") + "," + temp_Row[3] + "," + temp_Row[4];
                            adapter_display.notifyItemChanged(4);
                        } else {
                            // Decoded as a 32-bit float, and a pattern over 7FFFFFFF becomes a
                            // negative value through intValue.
                            Float Get_B_instant_power = Float.intBitsToFloat(Long.valueOf(temp_Get_B_instant_power[2] + temp_Get_B_instant_power[3] + temp_Get_B_instant_power[4] + temp_Get_B_instant_power[5], 16).intValue());
                            String str_Get_B_instant_power = String.format(Locale.US, "%.2f", Get_B_instant_power);
                            String [] temp_Row = adapter_display.mTitles_display[4].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            if (temp_Row.length < 5) {
                                return;
                            }
                            // Only field 2 changes in this rebuild.
                            adapter_display.mTitles_display[4] = temp_Row[0] + "," + temp_Row[1] + "," + str_Get_B_instant_power + "," + temp_Row[3] + "," + temp_Row[4];
                            adapter_display.notifyItemChanged(4);
                        }
                    }
                } else if (CommandAry_ReIndex_Display.get(Integer.parseInt(strSendAryIndex)).equals("Get_C_instant_power")) {
                    //Get_C_instant_power
                    String str_ReSetData_Get_C_instant_power =  myService_Display.ReSetData.GetData("Get_C_instant_power");
                    // Get_C_instant_power has no phase-system check and writes field 3 of row 4.
                    if (!str_ReSetData_Get_C_instant_power.equals("")) {
                        String[] temp_Get_C_instant_power = str_ReSetData_Get_C_instant_power.split("_");
                        if (temp_Get_C_instant_power.length < 6) {
                            String [] temp_Row = adapter_display.mTitles_display[4].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            if (temp_Row.length < 5) {
                                return;
                            }
                            // Field 3 takes the raw text, and field 4 keeps the total.
                            adapter_display.mTitles_display[4] = temp_Row[0] + "," + temp_Row[1] + "," + temp_Row[2] + "," + str_ReSetData_Get_C_instant_power.replace("_","") + "," + temp_Row[4];
                            adapter_display.notifyItemChanged(4);
                        } else {
                            // Same float decode as every other float value in this method.
                            Float Get_C_instant_power = Float.intBitsToFloat(Long.valueOf(temp_Get_C_instant_power[2] + temp_Get_C_instant_power[3] + temp_Get_C_instant_power[4] + temp_Get_C_instant_power[5], 16).intValue());
                            String str_Get_C_instant_power = String.format(Locale.US, "%.2f", Get_C_instant_power);

                            String [] temp_Row = adapter_display.mTitles_display[4].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            if (temp_Row.length < 5) {
                                return;
                            }
                            // Field 3 of row 4 receives the formatted value.
                            adapter_display.mTitles_display[4] = temp_Row[0] + "," + temp_Row[1] + "," + temp_Row[2] + "," + str_Get_C_instant_power + "," + temp_Row[4];
                            adapter_display.notifyItemChanged(4);
                        }
                    }
                } else if (CommandAry_ReIndex_Display.get(Integer.parseInt(strSendAryIndex)).equals("Get_T_instant_power")) {
                    // As with Get_T_kW, only "1P2W" skips the instant-power total.
                    if (GetPhaseSystem_Type.equals("1P2W")) {
                        return;
                    }
                    //Get_Total_instant_power
                    String str_Get_ReSetData_T_instant_power =myService_Display.ReSetData.GetData("Get_T_instant_power");
                    if (!str_Get_ReSetData_T_instant_power.equals("")) {
                        String[] temp_Get_T_instant_power = str_Get_ReSetData_T_instant_power.split("_");
                        // A reply with fewer than 6 parts is shown raw in field 4.
                        if (temp_Get_T_instant_power.length < 6) {
                            String [] temp_Row = adapter_display.mTitles_display[4].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            if (temp_Row.length < 5) {
                                return;
                            }
                            // The raw text becomes field 4 of row 4.
                            adapter_display.mTitles_display[4] = temp_Row[0] + "," + temp_Row[1] + "," + temp_Row[2] + "," + temp_Row[3] + "," + str_Get_ReSetData_T_instant_power.replace("_","");
                            adapter_display.notifyItemChanged(4);
                        } else {
                            // Float decode of parts 2 to 5.
                            Float Get_Total_instant_power = Float.intBitsToFloat(Long.valueOf(temp_Get_T_instant_power[2] + temp_Get_T_instant_power[3] + temp_Get_T_instant_power[4] + temp_Get_T_instant_power[5], 16).intValue());
                            String str_Get_Total_instant_power = String.format(Locale.US, "%.2f", Get_Total_instant_power);

                            String [] temp_Row = adapter_display.mTitles_display[4].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            if (temp_Row.length < 5) {
                                return;
                            }
                            // Fields 0 to 3 are carried over, and the total goes last.
                            adapter_display.mTitles_display[4] = temp_Row[0] + "," + temp_Row[1] + "," + temp_Row[2] + "," + temp_Row[3] + "," + str_Get_Total_instant_power;
                            adapter_display.notifyItemChanged(4);
                        }
                    }
                } else if (CommandAry_ReIndex_Display.get(Integer.parseInt(strSendAryIndex)).equals("Get_A_Power_Factor")) {
                    //Get_A_Power_Factor
                    String str_ReSetData_Get_A_Power_Factor =myService_Display.ReSetData.GetData("Get_A_Power_Factor");
                    // Row 5 holds the power-factor values, A to total in fields 1 to 4.
                    // Get_A_Power_Factor has no phase-system check.
                    if (!str_ReSetData_Get_A_Power_Factor.equals("")) {
                        String[] temp_Get_A_Power_Factor = str_ReSetData_Get_A_Power_Factor.split("_");
                        // Raw display below 6 parts, decoded display at 6 or more.
                        if (temp_Get_A_Power_Factor.length < 6) {
                            String [] temp_Row = adapter_display.mTitles_display[5].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            if (temp_Row.length < 5) {
                                return;
                            }
                            // Field 1 of row 5 takes the raw text.
                            adapter_display.mTitles_display[5] = temp_Row[0] + "," + str_ReSetData_Get_A_Power_Factor.replace("_","") + "," + temp_Row[2] + "," + temp_Row[3] + "," + temp_Row[4];
                            adapter_display.notifyItemChanged(5);
                        } else {
                            // Decoded as a float. For example, 3F,40,00,00 gives 0.75, shown as
                            // "0.75".
                            Float Get_A_Power_Factor = Float.intBitsToFloat(Long.valueOf(temp_Get_A_Power_Factor[2] + temp_Get_A_Power_Factor[3] + temp_Get_A_Power_Factor[4] + temp_Get_A_Power_Factor[5], 16).intValue());
                            String str_Get_A_Power_Factor = String.format(Locale.US, "%.2f", Get_A_Power_Factor);

                            String [] temp_Row = adapter_display.mTitles_display[5].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            if (temp_Row.length < 5) {
                                return;
                            }
                            // Field 1 is replaced, and the other fields are copied back.
                            adapter_display.mTitles_display[5] = temp_Row[0] + "," + str_Get_A_Power_Factor + "," + temp_Row[2] + "," + temp_Row[3] + "," + temp_Row[4];
                            adapter_display.notifyItemChanged(5);
                        }
                    }
                } else if (CommandAry_ReIndex_Display.get(Integer.parseInt(strSendAryIndex)).equals("Get_B_Power_Factor")) {
                    // The B power factor is skipped for "3P3W" and "1P3W", like the other B values
                    // in rows 3 and 4. The B values in rows 1 and 2 have no such check.
                    if (GetPhaseSystem_Type.equals("3P3W") || GetPhaseSystem_Type.equals("1P3W")) {
                        return;
                    }
                    //Get_B_Power_Factor
                    String str_ReSetData_Get_B_Power_Factor = myService_Display.ReSetData.GetData("Get_B_Power_Factor");
                    if (!str_ReSetData_Get_B_Power_Factor.equals("")) {
                        String[] temp_Get_B_Power_Factor = str_ReSetData_Get_B_Power_Factor.split("_");
                        // Other types take the usual raw-or-decoded path.
                        if (temp_Get_B_Power_Factor.length < 6) {
                            String [] temp_Row = adapter_display.mTitles_display[5].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            if (temp_Row.length < 5) {
                                return;
                            }

                            // Field 2 of row 5 takes the raw text.
                            adapter_display.mTitles_display[5] = temp_Row[0] + "," + temp_Row[1] + "," +str_ReSetData_Get_B_Power_Factor.replace("_","") + "," + temp_Row[3] + "," + temp_Row[4];
                            adapter_display.notifyItemChanged(5);
                        } else {
                            // Same 32-bit float decode.
                            Float Get_B_Power_Factor = Float.intBitsToFloat(Long.valueOf(temp_Get_B_Power_Factor[2] + temp_Get_B_Power_Factor[3] + temp_Get_B_Power_Factor[4] + temp_Get_B_Power_Factor[5], 16).intValue());
                            String str_Get_B_Power_Factor = String.format(Locale.US, "%.2f", Get_B_Power_Factor);

                            String [] temp_Row = adapter_display.mTitles_display[5].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            if (temp_Row.length < 5) {
                                return;
                            }

                            // Only field 2 of row 5 is replaced.
                            adapter_display.mTitles_display[5] = temp_Row[0] + "," + temp_Row[1] + "," + str_Get_B_Power_Factor + "," + temp_Row[3] + "," + temp_Row[4];
                            adapter_display.notifyItemChanged(5);
                        }
                    }
                } else if (CommandAry_ReIndex_Display.get(Integer.parseInt(strSendAryIndex)).equals("Get_C_Power_Factor")) {
                    //Get_C_Power_Factor
                    String str_ReSetData_Get_C_Power_Factor = myService_Display.ReSetData.GetData("Get_C_Power_Factor");
                    // Get_C_Power_Factor has no phase-system check and writes field 3 of row 5.
                    if (!str_ReSetData_Get_C_Power_Factor.equals("")) {
                        String[] temp_Get_C_Power_Factor = str_ReSetData_Get_C_Power_Factor.split("_");
                        if (temp_Get_C_Power_Factor.length < 6) {
                            String [] temp_Row = adapter_display.mTitles_display[5].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            if (temp_Row.length < 5) {
                                return;
                            }
                            // Field 3 takes the raw text, and field 4 is carried over.
                            adapter_display.mTitles_display[5] = temp_Row[0] + "," + temp_Row[1] + "," + temp_Row[2] + "," + str_ReSetData_Get_C_Power_Factor.replace("_","") + "," + temp_Row[4];
                            adapter_display.notifyItemChanged(5);
                        } else {
                            // Float decode of the four bytes in parts 2 to 5.
                            Float Get_C_Power_Factor = Float.intBitsToFloat(Long.valueOf(temp_Get_C_Power_Factor[2] + temp_Get_C_Power_Factor[3] + temp_Get_C_Power_Factor[4] + temp_Get_C_Power_Factor[5], 16).intValue());
                            String str_Get_C_Power_Factor = String.format(Locale.US, "%.2f", Get_C_Power_Factor);

                            String [] temp_Row = adapter_display.mTitles_display[5].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements

                            if (temp_Row.length < 5) {
                                return;
                            }
                            // Field 3 of row 5 receives the formatted value.
                            adapter_display.mTitles_display[5] = temp_Row[0] + "," + temp_Row[1] + "," + temp_Row[2] + "," +  str_Get_C_Power_Factor + "," + temp_Row[4];
                            adapter_display.notifyItemChanged(5);
                        }
                    }
                } else if (CommandAry_ReIndex_Display.get(Integer.parseInt(strSendAryIndex)).equals("Get_T_Power_Factor")) {
                    //Get_Total_Power_Factor
                    String str_ReSetData_Get_T_Power_Factor = myService_Display.ReSetData.GetData("Get_T_Power_Factor");
                    // Unlike Get_T_kW and Get_T_instant_power, the power-factor total has no
                    // phase-system check, so it is written even under "1P2W".
                    if (!str_ReSetData_Get_T_Power_Factor.equals("")) {
                        String[] temp_Get_Total_Power_Factor = str_ReSetData_Get_T_Power_Factor.split("_");
                        // A reply with fewer than 6 parts goes into field 4 raw.
                        if (temp_Get_Total_Power_Factor.length < 6) {
                            String [] temp_Row = adapter_display.mTitles_display[5].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            if (temp_Row.length < 5) {
                                return;
                            }
                            // The raw text becomes the last field of row 5.
                            adapter_display.mTitles_display[5] = temp_Row[0] + "," + temp_Row[1] + "," + temp_Row[2] + "," + temp_Row[3] + "," + str_ReSetData_Get_T_Power_Factor.replace("_","");
                            adapter_display.notifyItemChanged(5);
                        } else {
                            // Decoded as a float and formatted with two decimals.
                            Float Get_Total_Power_Factor = Float.intBitsToFloat(Long.valueOf(temp_Get_Total_Power_Factor[2] + temp_Get_Total_Power_Factor[3] + temp_Get_Total_Power_Factor[4] + temp_Get_Total_Power_Factor[5], 16).intValue());
                            String str_Get_Total_Power_Factor = String.format(Locale.US, "%.2f", Get_Total_Power_Factor);

                            String [] temp_Row = adapter_display.mTitles_display[5].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements

                            if (temp_Row.length < 5) {
                                return;
                            }
                            // Fields 0 to 3 are kept, and field 4 holds the total.
                            adapter_display.mTitles_display[5] = temp_Row[0] + "," + temp_Row[1] + "," + temp_Row[2] + "," + temp_Row[3] + "," + str_Get_Total_Power_Factor;
                            adapter_display.notifyItemChanged(5);
                        }
                    }
                } else if (CommandAry_ReIndex_Display.get(Integer.parseInt(strSendAryIndex)).equals("Get_WHA_POS")) {
                    // Get_WHA_POS is skipped for "3P4W", "3P3W" and "1P3W". Only other names, such
                    // as "1P2W", reach the update of field 1 of row 6.
                    if (GetPhaseSystem_Type.equals("3P4W") || GetPhaseSystem_Type.equals("3P3W")  || GetPhaseSystem_Type.equals("1P3W")) {
                        return;
                    }
                    //Get_WHA_POS
                    String str_ReSetData_Get_WHA_POS = myService_Display.ReSetData.GetData("Get_WHA_POS");
                    if (!str_ReSetData_Get_WHA_POS.equals("")) {
                        String[] temp_Get_WHA_POS = str_ReSetData_Get_WHA_POS.split("_");
                        // Short replies are shown raw, as in the float rows.
                        if (temp_Get_WHA_POS.length < 6) {
                            String [] temp_Row = adapter_display.mTitles_display[6].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            if (temp_Row.length < 5) {
                                return;
                            }

                            // Field 1 of row 6 takes the raw text, underscores removed.
                            adapter_display.mTitles_display[6] = temp_Row[0] + "," + str_ReSetData_Get_WHA_POS.replace("_","") + "," + temp_Row[2] + "," + temp_Row[3] + "," + temp_Row[4];

                            adapter_display.notifyItemChanged(6);
                        } else {
                            // Unlike the float rows, row 6 values are read as whole numbers. The
                            // eight hex digits become a long, and intValue keeps the low 32 bits,
                            // so "000004D2" gives 1234 and "FFFFFFFF" gives -1.
                            Integer Get_WHA_POS = Long.valueOf(temp_Get_WHA_POS[2] + temp_Get_WHA_POS[3] + temp_Get_WHA_POS[4] + temp_Get_WHA_POS[5], 16).intValue();

                            String [] temp_Row = adapter_display.mTitles_display[6].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            if (temp_Row.length < 5) {
                                return;
                            }
                            // The CT-type reply is fetched only after the row check. If GetData
                            // returns null, the split throws. If the reply splits into fewer than
                            // 3 parts, index 2 throws ArrayIndexOutOfBoundsException. Either way
                            // the generic catch returns, and row 6 keeps its old text with no
                            // notify.
                            String str_CT_type = myService_Display.ReSetData.GetData("Get_CT_type");
                            String[]  temp_Get_CT_type = str_CT_type.split("_");
                            //CT type "00": show the value with one decimal place
                            if (temp_Get_CT_type[2].equals("00")) {
                                String Str_Get_WHA_POS = String.valueOf(Get_WHA_POS);
                                // Padding to two digits keeps the part before the point from being
                                // empty. Without it, 5 would become ".5" instead of "0.5", and 0
                                // would become ".0" instead of "0.0".
                                if (Str_Get_WHA_POS.length()==1) {
                                    Str_Get_WHA_POS="0"+Str_Get_WHA_POS;
                                }
                                // The last digit moves behind a point, which divides the shown
                                // number by ten. Example: 1234 becomes "123.4", and a padded "05"
                                // becomes "0.5".
                                Str_Get_WHA_POS = Str_Get_WHA_POS.substring(0, Str_Get_WHA_POS.length() - 1) + "." + Str_Get_WHA_POS.substring(Str_Get_WHA_POS.length() - 1, Str_Get_WHA_POS.length());
                                adapter_display.mTitles_display[6] = temp_Row[0] + "," +  Str_Get_WHA_POS + "," + temp_Row[2] + "," + temp_Row[3] + "," + temp_Row[4];
                            } else {
                                // For any other CT type the integer is written as is, so 1234
                                // stays "1234". The digits match the scaled case, and only the
                                // point differs.
                                adapter_display.mTitles_display[6] = temp_Row[0] + "," + Get_WHA_POS + "," + temp_Row[2] + "," + temp_Row[3] + "," + temp_Row[4];
                            }
                            // The notify runs on both CT paths, after the row string has been
                            // assigned.
                            adapter_display.notifyItemChanged(6);
                        }
                    }
                } else if (CommandAry_ReIndex_Display.get(Integer.parseInt(strSendAryIndex)).equals("Get_WHB_POS")) {
                    // Same skip list as Get_WHA_POS, so field 2 of row 6 is updated only under
                    // other names such as "1P2W".
                    if (GetPhaseSystem_Type.equals("3P4W") || GetPhaseSystem_Type.equals("3P3W") || GetPhaseSystem_Type.equals("1P3W")) {
                        return;
                    }

                    //Get_WHB_POS
                    String str_ReSetData_Get_WHB_POS = myService_Display.ReSetData.GetData("Get_WHB_POS");
                    if (!str_ReSetData_Get_WHB_POS.equals("")) {
                        String[] temp_Get_WHB_POS = str_ReSetData_Get_WHB_POS.split("_");
                        // Below 6 parts the reply is shown raw in field 2.
                        if (temp_Get_WHB_POS.length < 6) {
                            String [] temp_Row = adapter_display.mTitles_display[6].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            if (temp_Row.length < 5) {
                                return;
                            }
                            // Field 2 of row 6 takes the raw text.
                            adapter_display.mTitles_display[6] = temp_Row[0] + "," + temp_Row[1] + "," + str_ReSetData_Get_WHB_POS.replace("_","") + "," + temp_Row[3] + "," + temp_Row[4];

                            adapter_display.notifyItemChanged(6);
                        } else {
                            // Read as a whole number from parts 2 to 5, not as a float.
                            Integer Get_WHB_POS = Long.valueOf(temp_Get_WHB_POS[2] + temp_Get_WHB_POS[3] + temp_Get_WHB_POS[4] + temp_Get_WHB_POS[5], 16).intValue();

                            String [] temp_Row = adapter_display.mTitles_display[6].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            if (temp_Row.length < 5) {
                                return;
                            }
                            // The CT type is fetched again here, so the scaling follows whatever
                            // the binder holds at this moment. A reply with fewer than 3 parts
                            // ends the update through the generic catch.
                            String str_CT_type = myService_Display.ReSetData.GetData("Get_CT_type");
                            String[]  temp_Get_CT_type = str_CT_type.split("_");
                            // Same scaling rule as field 1: "00" shifts a point in before the last
                            // digit.
                            if (temp_Get_CT_type[2].equals("00")) {
                                String Str_Get_WHB_POS = String.valueOf(Get_WHB_POS);
                                if (Str_Get_WHB_POS.length()==1) {
                                    Str_Get_WHB_POS="0"+Str_Get_WHB_POS;
                                }
                                Str_Get_WHB_POS = Str_Get_WHB_POS.substring(0, Str_Get_WHB_POS.length() - 1) + "." + Str_Get_WHB_POS.substring(Str_Get_WHB_POS.length() - 1, Str_Get_WHB_POS.length());
                                // Example: 250 becomes "25.0" in field 2, and the other fields are
                                // carried over.
                                adapter_display.mTitles_display[6] = temp_Row[0] + "," + temp_Row[1] + "," + Str_Get_WHB_POS + "," + temp_Row[3] + "," + temp_Row[4];
                            } else {
                                // Other CT types write the plain integer, for example "250".
                                adapter_display.mTitles_display[6] = temp_Row[0] + "," + temp_Row[1] + "," + Get_WHB_POS + "," + temp_Row[3] + "," + temp_Row[4];
                            }
                            adapter_display.notifyItemChanged(6);
                        }
                    }
                } else if (CommandAry_ReIndex_Display.get(Integer.parseInt(strSendAryIndex)).equals("Get_WHC_POS")) {
                    // Get_WHC_POS is skipped for the same three names, listed in another order, so
                    // field 3 of row 6 is updated only under other phase types.
                    if (GetPhaseSystem_Type.equals("1P3W") || GetPhaseSystem_Type.equals("3P3W") || GetPhaseSystem_Type.equals("3P4W")) {
                        return;
                    }
                      //Get_WHC_POS
                    String str_ReSetData_Get_WHC_POS = myService_Display.ReSetData.GetData("Get_WHC_POS");
                    if (!str_ReSetData_Get_WHC_POS.equals("")) {
                        String[] temp_Get_WHC_POS = str_ReSetData_Get_WHC_POS.split("_");
                        // Raw text is shown for replies with fewer than 6 parts.
                        if (temp_Get_WHC_POS.length < 6) {
                            String [] temp_Row = adapter_display.mTitles_display[6].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            if (temp_Row.length < 5) {
                                return;
                            }
                            // Field 3 of row 6 takes the raw text.
                            adapter_display.mTitles_display[6] = temp_Row[0] + "," + temp_Row[1] + "," + temp_Row[2] + "," + str_ReSetData_Get_WHC_POS.replace("_","") + "," + temp_Row[4];

                            adapter_display.notifyItemChanged(6);
                        } else {
                            // Whole-number read of parts 2 to 5, where "0000000A" gives 10.
                            Integer Get_WHC_POS = Long.valueOf(temp_Get_WHC_POS[2] + temp_Get_WHC_POS[3] + temp_Get_WHC_POS[4] + temp_Get_WHC_POS[5], 16).intValue();

                            String [] temp_Row = adapter_display.mTitles_display[6].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            if (temp_Row.length < 5) {
                                return;
                            }
                            // The CT type is needed only on the decoded path, so raw replies never
                            // depend on it.
                            String str_CT_type = myService_Display.ReSetData.GetData("Get_CT_type");
                            String[]  temp_Get_CT_type = str_CT_type.split("_");
                            // With "00", 10 becomes "1.0". With any other CT type it stays "10".
                            if (temp_Get_CT_type[2].equals("00")) {
                                String Str_Get_WHC_POS = String.valueOf(Get_WHC_POS);
                                if (Str_Get_WHC_POS.length()==1) {
                                    Str_Get_WHC_POS="0"+Str_Get_WHC_POS;
                                }
                                Str_Get_WHC_POS = Str_Get_WHC_POS.substring(0, Str_Get_WHC_POS.length() - 1) + "." + Str_Get_WHC_POS.substring(Str_Get_WHC_POS.length() - 1, Str_Get_WHC_POS.length());
                                // Field 3 is replaced with the scaled string, and fields 0, 1, 2
                                // and 4 are kept.
                                adapter_display.mTitles_display[6] = temp_Row[0] + "," + temp_Row[1] + "," + temp_Row[2] + "," + Str_Get_WHC_POS + "," + temp_Row[4];
                            } else {
                                adapter_display.mTitles_display[6] = temp_Row[0] + "," + temp_Row[1] + "," + temp_Row[2] + "," + Get_WHC_POS + "," + temp_Row[4];
                            }
                            // Index 6 matches the row written in both CT cases.
                            adapter_display.notifyItemChanged(6);
                        }
                    }
                } else if (CommandAry_ReIndex_Display.get(Integer.parseInt(strSendAryIndex)).equals("Get_WHT_POS")) {
                    // Only "1P2W" skips the energy total. That is the reverse of the per-phase
                    // energy branches, which run only when the type is none of "3P4W", "3P3W" or
                    // "1P3W".
                    if (GetPhaseSystem_Type.equals("1P2W")) {
                        return;
                    } else {
                        //Get_WHT_POS
                        String str_ReSetData_Get_WHT_POS = myService_Display.ReSetData.GetData("Get_WHT_POS");
                        if (!str_ReSetData_Get_WHT_POS.equals("")) {
                            String[] temp_Get_WHT_POS = str_ReSetData_Get_WHT_POS.split("_");
                            // For other types, a reply with fewer than 6 parts is shown raw in
                            // field 4.
                            if (temp_Get_WHT_POS.length < 6) {
                                String [] temp_Row = adapter_display.mTitles_display[6].split(",");
                                //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                                // " temp_Row[0..4]" statements
                                if (temp_Row.length < 5) {
                                    return;
                                }
                                // Field 4 of row 6 takes the raw text.
                                adapter_display.mTitles_display[6] = temp_Row[0] + "," + temp_Row[1] + "," + temp_Row[2] + "," + temp_Row[3] + "," + str_ReSetData_Get_WHT_POS.replace("_","");

                                adapter_display.notifyItemChanged(6);
                            } else {
                                // Whole-number read, as in the other row 6 branches.
                                Integer Get_WHT_POS = Long.valueOf(temp_Get_WHT_POS[2] + temp_Get_WHT_POS[3] + temp_Get_WHT_POS[4] + temp_Get_WHT_POS[5], 16).intValue();

                                String [] temp_Row = adapter_display.mTitles_display[6].split(",");
                                //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                                // " temp_Row[0..4]" statements
                                if (temp_Row.length < 5) {
                                    return;
                                }
                                // A null or too-short CT-type reply throws before row 6 is
                                // assigned, so field 4 keeps its old text.
                                String str_CT_type = myService_Display.ReSetData.GetData("Get_CT_type");
                                String[]  temp_Get_CT_type = str_CT_type.split("_");
                                // The same "00" rule applies, so the total is shown with one
                                // decimal place like the per-phase values.
                                if (temp_Get_CT_type[2].equals("00")) {
                                    String Str_Get_WHT_POS = String.valueOf(Get_WHT_POS);
                                    if (Str_Get_WHT_POS.length()==1) {
                                        Str_Get_WHT_POS="0"+Str_Get_WHT_POS;
                                    }
                                    // Example: 98765 becomes "9876.5", and a single digit such as
                                    // 7 becomes "0.7" after padding.
                                    Str_Get_WHT_POS = Str_Get_WHT_POS.substring(0, Str_Get_WHT_POS.length() - 1) + "." + Str_Get_WHT_POS.substring(Str_Get_WHT_POS.length() - 1, Str_Get_WHT_POS.length());
                                    adapter_display.mTitles_display[6] = temp_Row[0] + "," + temp_Row[1] + "," + temp_Row[2] + "," + temp_Row[3] + "," + Str_Get_WHT_POS;
                                } else {
                                    // For other CT types the total is written unscaled.
                                    adapter_display.mTitles_display[6] = temp_Row[0] + "," + temp_Row[1] + "," + temp_Row[2] + "," + temp_Row[3] + "," + Get_WHT_POS;
                                }
                                adapter_display.notifyItemChanged(6);
                            }
                        }
                    }
                } else if (CommandAry_ReIndex_Display.get(Integer.parseInt(strSendAryIndex)).equals("Get_Frequency")) {
                    //Get_Frequency
                    String str_ReSetData_Get_Frequency = myService_Display.ReSetData.GetData("Get_Frequency");
                    // Row 7 holds the frequency. The same reading goes into fields 1 to 3, and
                    // field 4 is always carried over.
                    if (!str_ReSetData_Get_Frequency.equals("")) {
                        String[] temp_Get_Frequency = str_ReSetData_Get_Frequency.split("_");
                        // Replies with fewer than 6 parts are shown undecoded, as for the other
                        // values.
                        if (temp_Get_Frequency.length < 6) {
                            // Raw path: the reply has fewer than 6 parts, so its text with
                            // underscores removed is what gets copied into the channel fields.
                            String [] temp_Row = adapter_display.mTitles_display[7].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            if (temp_Row.length< 5) {
                                return;
                            }
                            // Under "1P2W" only the channels enabled in the channel-usage reply
                            // get the new text. Every other phase type copies the same text into
                            // all three fields.
                            if (GetPhaseSystem_Type.equals("1P2W")) {
                                // All three flags start true, so every channel is updated unless a
                                // long enough usage reply says otherwise.
                                boolean Is_Get_Channel_usage_for_1P2W00_Y_N_00 = true;
                                boolean Is_Get_Channel_usage_for_1P2W00_Y_N_01 = true;
                                boolean Is_Get_Channel_usage_for_1P2W00_Y_N_02 = true;
                                // The key appends Index_ID to a fixed prefix, so an Index_ID of 2
                                // gives "Get_Channel_usage_for_1P2W_02". If GetData returns null,
                                // split throws here and the catch leaves row 7 unchanged.
                                String[] temp_Get_Channel_usage_for_1P2W00 = myService_Display.ReSetData.GetData("Get_Channel_usage_for_1P2W_0" + myService_Display.Index_ID)
                                        .split("_");
                                int Get_Channel_usage_for_1P2W00_size = 0;
                                if (temp_Get_Channel_usage_for_1P2W00 != null) {
                                    // An empty usage reply splits into one empty string, length 1.
                                    // Any reply of 2 parts or fewer therefore leaves all three
                                    // flags true, and every channel gets the frequency.
                                    Get_Channel_usage_for_1P2W00_size = temp_Get_Channel_usage_for_1P2W00.length;
                                    //channel usage bits: 01 = CH1, 02 = CH2, 04 = CH3
                                    if (Get_Channel_usage_for_1P2W00_size > 2) {
                                        // Once the reply has at least 3 parts, all flags start
                                        // false. A code other than "01" to "07", such as "00" or
                                        // "08", then enables no channel, and the row is rewritten
                                        // with its old fields 1 to 3 before the notify.
                                        Is_Get_Channel_usage_for_1P2W00_Y_N_00 = false;
                                        Is_Get_Channel_usage_for_1P2W00_Y_N_01 = false;
                                        Is_Get_Channel_usage_for_1P2W00_Y_N_02 = false;
                                        // Each code sets the flags whose bit it contains. For
                                        // example, "05" is 01 plus 04, so CH1 and CH3 update and
                                        // CH2 keeps its old text. Only part 2 of the reply is
                                        // examined.
                                        if (temp_Get_Channel_usage_for_1P2W00[2].equals("01")) {
                                            Is_Get_Channel_usage_for_1P2W00_Y_N_00 = true;
                                        } else if (temp_Get_Channel_usage_for_1P2W00[2].equals("02")) {
                                            Is_Get_Channel_usage_for_1P2W00_Y_N_01 = true;
                                        } else if (temp_Get_Channel_usage_for_1P2W00[2].equals("03")) {
                                            Is_Get_Channel_usage_for_1P2W00_Y_N_00 = true;
                                            Is_Get_Channel_usage_for_1P2W00_Y_N_01 = true;
                                        }  else if (temp_Get_Channel_usage_for_1P2W00[2].equals("04")) {
                                            Is_Get_Channel_usage_for_1P2W00_Y_N_02 = true;
                                        } else if (temp_Get_Channel_usage_for_1P2W00[2].equals("05")) {
                                            Is_Get_Channel_usage_for_1P2W00_Y_N_00 = true;
                                            Is_Get_Channel_usage_for_1P2W00_Y_N_02 = true;
                                        } else if (temp_Get_Channel_usage_for_1P2W00[2].equals("06")) {
                                            Is_Get_Channel_usage_for_1P2W00_Y_N_01 = true;
                                            Is_Get_Channel_usage_for_1P2W00_Y_N_02 = true;
                                        } else if (temp_Get_Channel_usage_for_1P2W00[2].equals("07")) {
                                            Is_Get_Channel_usage_for_1P2W00_Y_N_00 = true;
                                            Is_Get_Channel_usage_for_1P2W00_Y_N_01 = true;
                                            Is_Get_Channel_usage_for_1P2W00_Y_N_02 = true;
                                        }
                                    }
                                }
                                // The defaults come from the current row, so a disabled channel
                                // keeps the text it already showed.
                                String Get_CH1 = temp_Row[1];
                                String Get_CH2 = temp_Row[2];
                                String Get_CH3 = temp_Row[3];
                                // Each flag is tested on its own, so any mix of the three channels
                                // can be refreshed in one call.
                                if (Is_Get_Channel_usage_for_1P2W00_Y_N_00 == true) {
                                    Get_CH1 = str_ReSetData_Get_Frequency.replace("_","");
                                }
                                if (Is_Get_Channel_usage_for_1P2W00_Y_N_01 == true) {
                                    Get_CH2 = str_ReSetData_Get_Frequency.replace("_","");
                                }
                                if (Is_Get_Channel_usage_for_1P2W00_Y_N_02 == true) {
                                    Get_CH3 = str_ReSetData_Get_Frequency.replace("_","");
                                }
                                //Show Get_Frequency
                                adapter_display.mTitles_display[7] = temp_Row[0] + "," + Get_CH1 + "," + Get_CH2 + "," + Get_CH3 + "," + temp_Row[4];
                            } else {
                                // Other phase types show the same raw text in all three channel
                                // fields.
                                adapter_display.mTitles_display[7] = temp_Row[0] + "," + str_ReSetData_Get_Frequency.replace("_","") + "," + str_ReSetData_Get_Frequency.replace("_","") + "," + str_ReSetData_Get_Frequency.replace("_","") + "," + temp_Row[4];
                            }
                            // The notify covers both the "1P2W" path and the all-channel path.
                            adapter_display.notifyItemChanged(7);
                        } else {
                            // Decoded as a 32-bit float. For example, 42,70,00,00 gives 60.0,
                            // shown as "60.00".
                            Float Get_Frequency = Float.intBitsToFloat(Long.valueOf(temp_Get_Frequency[2] + temp_Get_Frequency[3] + temp_Get_Frequency[4] + temp_Get_Frequency[5], 16).intValue());
                            String str_Get_Frequency = String.format(Locale.US, "%.2f", Get_Frequency);

                            //Show Get_Frequency
                            String [] temp_Row = adapter_display.mTitles_display[7].split(",");
                            //make sure there are more have five elements in the temp_Row[] ,else return to avoid application stopping on
                            // " temp_Row[0..4]" statements
                            if (temp_Row.length< 5) {
                                // If the row has too few fields, this path returns too, after the
                                // value is decoded but before any channel lookup.
                                return;
                            }
                            // The same channel selection as the raw path follows, here with the
                            // formatted value.
                            if (GetPhaseSystem_Type.equals("1P2W")) {
                                boolean Is_Get_Channel_usage_for_1P2W00_Y_N_00 = true;
                                boolean Is_Get_Channel_usage_for_1P2W00_Y_N_01 = true;
                                boolean Is_Get_Channel_usage_for_1P2W00_Y_N_02 = true;
                                // The usage reply is read again on this path with the same key
                                // built from Index_ID.
                                String[] temp_Get_Channel_usage_for_1P2W00 = myService_Display.ReSetData.GetData("Get_Channel_usage_for_1P2W_0" + myService_Display.Index_ID)
                                        .split("_");
                                int Get_Channel_usage_for_1P2W00_size = 0;
                                if (temp_Get_Channel_usage_for_1P2W00 != null) {
                                    // As on the raw path, 2 parts or fewer leave every channel
                                    // enabled.
                                    Get_Channel_usage_for_1P2W00_size = temp_Get_Channel_usage_for_1P2W00.length;
                                    //channel usage bits: 01 = CH1, 02 = CH2, 04 = CH3
                                    if (Get_Channel_usage_for_1P2W00_size > 2) {
                                        // At 3 parts or more, only the codes "01" to "07" enable
                                        // channels.
                                        Is_Get_Channel_usage_for_1P2W00_Y_N_00 = false;
                                        Is_Get_Channel_usage_for_1P2W00_Y_N_01 = false;
                                        Is_Get_Channel_usage_for_1P2W00_Y_N_02 = false;
                                        // Codes map the same way as on the raw path: "03" enables
                                        // CH1 and CH2, "06" enables CH2 and CH3, and "07" enables
                                        // all three.
                                        if (temp_Get_Channel_usage_for_1P2W00[2].equals("01")) {
                                            Is_Get_Channel_usage_for_1P2W00_Y_N_00 = true;
                                        } else if (temp_Get_Channel_usage_for_1P2W00[2].equals("02")) {
                                            Is_Get_Channel_usage_for_1P2W00_Y_N_01 = true;
                                        } else if (temp_Get_Channel_usage_for_1P2W00[2].equals("03")) {
                                            Is_Get_Channel_usage_for_1P2W00_Y_N_00 = true;
                                            Is_Get_Channel_usage_for_1P2W00_Y_N_01 = true;
                                        }  else if (temp_Get_Channel_usage_for_1P2W00[2].equals("04")) {
                                            Is_Get_Channel_usage_for_1P2W00_Y_N_02 = true;
                                        } else if (temp_Get_Channel_usage_for_1P2W00[2].equals("05")) {
                                            Is_Get_Channel_usage_for_1P2W00_Y_N_00 = true;
                                            Is_Get_Channel_usage_for_1P2W00_Y_N_02 = true;
                                        } else if (temp_Get_Channel_usage_for_1P2W00[2].equals("06")) {
                                            Is_Get_Channel_usage_for_1P2W00_Y_N_01 = true;
                                            Is_Get_Channel_usage_for_1P2W00_Y_N_02 = true;
                                        } else if (temp_Get_Channel_usage_for_1P2W00[2].equals("07")) {
                                            Is_Get_Channel_usage_for_1P2W00_Y_N_00 = true;
                                            Is_Get_Channel_usage_for_1P2W00_Y_N_01 = true;
                                            Is_Get_Channel_usage_for_1P2W00_Y_N_02 = true;
                                        }
                                    }
                                }
                                // Unselected channels keep their current text from the row.
                                String Get_CH1 = temp_Row[1];
                                String Get_CH2 = temp_Row[2];
                                String Get_CH3 = temp_Row[3];
                                if (Is_Get_Channel_usage_for_1P2W00_Y_N_00 == true) {
                                    // Each enabled channel receives the same two-decimal string,
                                    // such as "60.00".
                                    Get_CH1 = str_Get_Frequency;
                                }
                                if (Is_Get_Channel_usage_for_1P2W00_Y_N_01 == true) {
                                    Get_CH2 = str_Get_Frequency;
                                }
                                if (Is_Get_Channel_usage_for_1P2W00_Y_N_02 == true) {
                                    Get_CH3 = str_Get_Frequency;
                                }
                                //Show Get_Frequency
                                adapter_display.mTitles_display[7] = temp_Row[0] + "," + Get_CH1 + "," + Get_CH2 + "," + Get_CH3 + "," + temp_Row[4];
                            } else {
                                // Every type except "1P2W" writes the formatted frequency into all
                                // three channel fields.
                                adapter_display.mTitles_display[7] = temp_Row[0] + "," + str_Get_Frequency + "," + str_Get_Frequency + "," + str_Get_Frequency + "," + temp_Row[4];
                            }
                            // Row 7 is rebound only after its string has been replaced.
                            adapter_display.notifyItemChanged(7);
                        }
                    }
                }
            }
        catch(NumberFormatException e){
            // NumberFormatException has to be caught before Exception, its superclass, or this
            // clause would be unreachable and the class would not compile. Both clauses just
            // return, so a bad index string or bad hex ends the update with no log and no notify.
            return;
        } catch (Exception e){
            // Catches everything else, such as an index outside the command list, a short CT-type
            // reply, a null reply from GetData or a null phase type. Because the row assignments
            // come after these steps, the affected row keeps its old text.
            return;
        }
        }
}
