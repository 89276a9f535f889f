/*
 * Builds, once at construction, a read-only summary of device settings taken from a
 * BLEService.MyBinder and shows it in a RecyclerView with three row kinds. Each
 * RecycleViewItemData carries a title, a type and a value: type 0 rows are section titles, type 1
 * rows are name-value pairs and type 2 rows describe one CT per meter ID. The list is a
 * Communication row, then either the RS-485 or the Ethernet section, then a CT section whose rows
 * are always the last ones. getItemViewType passes the row type to onCreateViewHolder to pick a
 * layout, and onBindViewHolder fills it, going back to the binder for the CT rows' ID text.
 */
package com.fenrotec.shenq_huang.power_meter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class NormalRecyclerViewAdapter_Dialog_Save_List extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Rows in display order; getT() of each item is its view type.
     */
    ArrayList<RecycleViewItemData> dataList;
    BLEService.MyBinder myService_SaveList;
    /**
     * The index in AllIDNum_IS_SaveList of the CT row being bound. The CT rows are the last rows,
     * one per ID, so it follows from the row's position.
     */
    int CT_ID_Index = 0 ;
    /**
     * Meter ID tokens from the Get_All_used_Meter_ID reply, in order; entry i belongs to the i-th
     * CT row and forms the key suffix for the CT maps.
     */
    ArrayList<String> AllIDNum_IS_SaveList = new ArrayList<>();

    public NormalRecyclerViewAdapter_Dialog_Save_List(Context context , BLEService.MyBinder myService) {
        this.myService_SaveList = myService;
        dataList = new ArrayList<>();
        // Setting values are comma-separated and only the text before the first comma is shown. A
        // Communication value of exactly "RS-485" selects the RS-485 section; any other value
        // selects Ethernet.
        dataList.add(new RecycleViewItemData(context.getString(R.string.Communication), 0 ,this.myService_SaveList.Main_Setting.get("Communication").split(",")[0]));
        if (this.myService_SaveList.Main_Setting.get("Communication").split(",")[0].equals("RS-485") ){
            // Section title rows carry an empty value, which onBindViewHolder uses to hide their
            // bottom line.
            dataList.add(new RecycleViewItemData(context.getString(R.string.rs485_title), 0 ,""));
            dataList.add(new RecycleViewItemData(context.getString(R.string.ID), 1 ,this.myService_SaveList.Main_RS485.get("ID").split(",")[0]));
            dataList.add(new RecycleViewItemData(context.getString(R.string.Baud_Rate), 1 ,this.myService_SaveList.Main_RS485.get("Baud_Rate").split(",")[0]));
            dataList.add(new RecycleViewItemData(context.getString(R.string.Parity_Bit), 1 ,this.myService_SaveList.Main_RS485.get("Parity_Bit").split(",")[0]));
            dataList.add(new RecycleViewItemData(context.getString(R.string.Data_Bit), 1 ,this.myService_SaveList.Main_RS485.get("Data_Bit").split(",")[0]));
            dataList.add(new RecycleViewItemData(context.getString(R.string.Stop_Bit), 1 ,this.myService_SaveList.Main_RS485.get("Stop_Bit").split(",")[0]));
        }else{
            //ethernet_title
            dataList.add(new RecycleViewItemData(context.getString(R.string.ethernet_title), 0 ,""));
            dataList.add(new RecycleViewItemData(context.getString(R.string.IP), 1 ,this.myService_SaveList.Main_Ethernet.get("IP_Address").split(",")[0]));
            dataList.add(new RecycleViewItemData(context.getString(R.string.Subnet_Mask), 1 ,this.myService_SaveList.Main_Ethernet.get("Subnet_Mask").split(",")[0]));
            dataList.add(new RecycleViewItemData(context.getString(R.string.Gateway_Address), 1 ,this.myService_SaveList.Main_Ethernet.get("Gateway_Address").split(",")[0]));
            dataList.add(new RecycleViewItemData(context.getString(R.string.Modbus_TCP_Connect_Port), 1 ,this.myService_SaveList.Main_Ethernet.get("Modbus_TCP_Connect").split(",")[0]));

        }

        String NumOfMeterStr = this.myService_SaveList.ReSetData.GetData("Get_All_used_Meter_ID");
        String[] NumOfMeterAry = NumOfMeterStr.split("_");
        // The reply is split on "_": token 1 is read as hexadecimal, 3 less than it is the meter
        // count, and the IDs follow from token 2. For example, token 1 "05" gives 5 - 3 = 2
        // meters, with IDs in tokens 2 and 3. A count of zero or less adds no IDs, while fewer
        // than 2 plus the count tokens makes the constructor throw.
        int NumOfMeterInt = Integer.parseInt( Integer.valueOf(NumOfMeterAry[1], 16).toString()) - 3 ;
        AllIDNum_IS_SaveList.clear();
        for (int i = 2 ; i < ( 2+NumOfMeterInt ) ; i++  ){
            AllIDNum_IS_SaveList.add(  NumOfMeterAry[i]);
        }

        String CtTypeStr = this.myService_SaveList.ReSetData.GetData("Get_CT_type");   //00: 333mv, otherwise 5A
        String[] CtTypeAry = CtTypeStr.split("_");
        // Token 2 of the Get_CT_type reply picks the map: "00" reads Main_CTType333mv and anything
        // else reads Main_CTType5A. The two branches build their rows the same way.
        if (CtTypeAry[2].equals("00"))
        {
            dataList.add(new RecycleViewItemData( context.getString(R.string.cttype333mv) , 0 ,""));
            for (int i = 0 ; i < NumOfMeterInt ; i++){
                String CurrentData = "" ;
                String IDData = this.myService_SaveList.Main_CTType333mv.get("ID_" + AllIDNum_IS_SaveList.get(i)).split(",")[0];
                // The name keeps everything before the last comma, so commas inside it survive,
                // whereas split(",")[0] on the other keys keeps only the first field.
                String NameData =  this.myService_SaveList.Main_CTType333mv.get("Name_" + AllIDNum_IS_SaveList.get(i)).
                        substring( 0 , this.myService_SaveList.Main_CTType333mv.get("Name_" + AllIDNum_IS_SaveList.get(i)).lastIndexOf(",")  );
                String PhaseSystem =  this.myService_SaveList.Main_CTType333mv.get("PhaseSystem_" + AllIDNum_IS_SaveList.get(i)).split(",")[0];
                String PhaseSystem_wirring =  this.myService_SaveList.Main_CTType333mv.get("PhaseSystem_Wiring_" + AllIDNum_IS_SaveList.get(i)).
                        substring( 0 , this.myService_SaveList.Main_CTType333mv.get("PhaseSystem_Wiring_" + AllIDNum_IS_SaveList.get(i)).lastIndexOf(",")  );
                CurrentData =  this.myService_SaveList.Main_CTType333mv.get("Current_" + AllIDNum_IS_SaveList.get(i)).split(",")[0] ;
                CurrentData =  CurrentData + "A" ;
                // The row value is the current with an "A" appended, then the phase system and its
                // wiring, joined with no separator; a current of "5" gives "5A" followed by the
                // two other texts.
                String contentname =  CurrentData + PhaseSystem +  PhaseSystem_wirring;
                dataList.add(new RecycleViewItemData( NameData , 2 ,contentname ));
            }
        }else {
            dataList.add(new RecycleViewItemData( context.getString(R.string.cttype5a) , 0 ,""));
            for (int i = 0 ; i < NumOfMeterInt ; i++){
                String CurrentData = "" ;
                String IDData = this.myService_SaveList.Main_CTType5A.get("ID_" + AllIDNum_IS_SaveList.get(i)).split(",")[0];
                String NameData =  this.myService_SaveList.Main_CTType5A.get("Name_" + AllIDNum_IS_SaveList.get(i)).
                        substring( 0 , this.myService_SaveList.Main_CTType5A.get("Name_" + AllIDNum_IS_SaveList.get(i)).lastIndexOf(",")  );
                String PhaseSystem =  this.myService_SaveList.Main_CTType5A.get("PhaseSystem_" + AllIDNum_IS_SaveList.get(i)).split(",")[0];
                String PhaseSystem_wirring =  this.myService_SaveList.Main_CTType5A.get("PhaseSystem_Wiring_" + AllIDNum_IS_SaveList.get(i)).
                        substring( 0 , this.myService_SaveList.Main_CTType5A.get("PhaseSystem_Wiring_" + AllIDNum_IS_SaveList.get(i)).lastIndexOf(",")  );
                CurrentData =  this.myService_SaveList.Main_CTType5A.get("Current_" + AllIDNum_IS_SaveList.get(i)).split(",")[0] ;
                CurrentData =  CurrentData + "A" ;
                String contentname =  CurrentData + PhaseSystem +  PhaseSystem_wirring;
                dataList.add(new RecycleViewItemData( NameData , 2 ,contentname ));
            }
        }




            this.mContext = context;
            mLayoutInflater = LayoutInflater.from(context);





    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns 0, 1 or 2, so the final null return is not reached through
        // it. Holders receive mContext, the context passed to the constructor.
        if (viewType==0){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_by_dialog_save_list_title,parent,false);
            return new MainViewHolder_Title(mContext,view);
        }else if (viewType==1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_by_dialog_save_list_content,parent,false);
            return new MainViewHolder_Content(mContext,view);
        }else if (viewType==2){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_by_dialog_save_list_content_cttype,parent,false);
            return new MainViewHolder_Content_byCT(mContext,view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding is caught and ignored, leaving the row with what its
        // recycled views last showed.
        try{

            if (holder instanceof MainViewHolder_Title){

                ((MainViewHolder_Title)holder).m_TV_title_dialog_save_list.setText(dataList.get(position).getTitle());
                ((MainViewHolder_Title)holder).m_TV_title_sub_dialog_save_list.setText(dataList.get(position).getValue() );

                // Section titles have an empty value and hide the line, while the Communication
                // row has a value and shows it. Both branches are set because holders are
                // recycled.
                if (  (dataList.get(position).getValue().equals(""))  ){
                    ((MainViewHolder_Title)holder).m_dialog_save_list_title_bottom_line.setVisibility(View.GONE);
                }else{
                    ((MainViewHolder_Title)holder).m_dialog_save_list_title_bottom_line.setVisibility(View.VISIBLE);
                }
            }
            else if (holder instanceof MainViewHolder_Content){
                ((MainViewHolder_Content)holder).m_TV_dialog_save_list_content_name.setText(dataList.get(position).getTitle());


                String contentname =  dataList.get(position).getValue() ;
                ((MainViewHolder_Content)holder).m_TV_dialog_save_list_content_val.setText(contentname);
            }
            else if (holder instanceof MainViewHolder_Content_byCT){
                // The CT type is read again here, so it must still match the one the constructor
                // read, or the ID key is looked up in the other map.
                String CTTypeStr = myService_SaveList.ReSetData.GetData("Get_CT_type") ;
                String[] CtTypeAry = CTTypeStr.split("_");
                String IDData = "" ;
                // CT rows are the last rows, one per ID, so subtracting the count of rows before
                // them gives the ID index. With the RS-485 layout and two IDs there are 10 rows,
                // with the CT rows at 8 and 9, and position 8 gives 8 - (10 - 2) = 0.
                CT_ID_Index = position - (dataList.size() - AllIDNum_IS_SaveList.size());
                if (CtTypeAry[2].equals("00"))
                {
                    IDData = this.myService_SaveList.Main_CTType333mv.get("ID_"+AllIDNum_IS_SaveList.get(CT_ID_Index)).split(",")[0];
                }else {
                    IDData = this.myService_SaveList.Main_CTType5A.get("ID_"+AllIDNum_IS_SaveList.get(CT_ID_Index)).split(",")[0];
                }
                ((MainViewHolder_Content_byCT)holder).m_TV_dialog_save_list_content_name_cttype.setText(IDData);


                ((MainViewHolder_Content_byCT)holder).m_TV_dialog_save_list_content_name_cttype_name_val.setText(dataList.get(position).getTitle() );
                ((MainViewHolder_Content_byCT)holder).m_TV_dialog_save_list_content_name_cttype_ctcurrent_val.setText(dataList.get(position).getValue() );
            }

        }catch (Exception e){

        }
    }



    @Override
    public int getItemCount() {
         return dataList == null ? 0 : dataList.size();
    }

    //getItemType的作用就在于让系统意识到布局类型的不同
    @Override
    public int getItemViewType(int position) {
        // The item type is used as the view type; any value other than 0, 1 or 2 is shown with the
        // title layout.
        if (0 == dataList.get(position).getT()){
            return 0;
        }else if (1 == dataList.get(position).getT()){
            return 1;
        }else if (2 == dataList.get(position).getT()){
            return 2;
        }

        return 0 ;
    }



    /**
     * Title row: the section name, an optional value, and a bottom line shown only when a value is
     * present.
     */
    public class MainViewHolder_Title extends RecyclerView.ViewHolder{
        Context Context;
        TextView m_TV_title_dialog_save_list ;
        TextView m_TV_title_sub_dialog_save_list ;
        View m_dialog_save_list_title_bottom_line ;

        public MainViewHolder_Title(Context context,View view) {
            super(view);
            this.Context = context;
            m_TV_title_dialog_save_list = (TextView)view.findViewById(R.id.TV_title_dialog_save_list) ;
            m_TV_title_sub_dialog_save_list = (TextView)view.findViewById(R.id.TV_title_sub_dialog_save_list) ;
            m_dialog_save_list_title_bottom_line  = view.findViewById(R.id.dialog_save_list_title_bottom_line) ;
        }

    }

    public class MainViewHolder_Content extends RecyclerView.ViewHolder{
        Context Context;
        TextView m_TV_dialog_save_list_content_name ;
        TextView m_TV_dialog_save_list_content_val ;

        public MainViewHolder_Content(Context context,View view) {
            super(view);
            this.Context = context;
            m_TV_dialog_save_list_content_name = (TextView)view.findViewById(R.id.TV_dialog_save_list_content_name) ;
            m_TV_dialog_save_list_content_val = (TextView)view.findViewById(R.id.TV_dialog_save_list_content_val) ;
        }

    }

    /**
     * CT row: the meter ID, the CT name and the current summary.
     */
    public class MainViewHolder_Content_byCT extends RecyclerView.ViewHolder{
        Context Context;
        TextView m_TV_dialog_save_list_content_name_cttype ;
        TextView m_TV_dialog_save_list_content_name_cttype_name_val ;
        TextView m_TV_dialog_save_list_content_name_cttype_ctcurrent_val ;

        public MainViewHolder_Content_byCT(Context context,View view) {
            super(view);
            this.Context = context;
            m_TV_dialog_save_list_content_name_cttype = (TextView)view.findViewById(R.id.TV_dialog_save_list_content_name_cttype) ;
            m_TV_dialog_save_list_content_name_cttype_name_val = (TextView)view.findViewById(R.id.TV_dialog_save_list_content_name_cttype_name_val) ;
            m_TV_dialog_save_list_content_name_cttype_ctcurrent_val = (TextView)view.findViewById(R.id.TV_dialog_save_list_content_name_cttype_ctcurrent_val) ;
        }

    }
}
