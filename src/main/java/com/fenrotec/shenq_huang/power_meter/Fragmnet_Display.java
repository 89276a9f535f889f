/*
 * Inflates the display page and, once the activity exists, fills its single list through a
 * vertical adapter built from the activity alone. The list's rows therefore come from that adapter
 * rather than from data passed in here.
 */
package com.fenrotec.shenq_huang.power_meter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragmnet_Display extends Fragment {

    RecyclerView m_recycler_view_fragment_one;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.activity_fragmnet_display, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Looked up through the activity, which finds the view only once the fragment's view is
        // attached, so this is done in onActivityCreated rather than in onCreateView.
        m_recycler_view_fragment_one = (RecyclerView) getActivity().findViewById(R.id.recycler_view_fragment_one);

        m_recycler_view_fragment_one.setLayoutManager(new LinearLayoutManager(getActivity()));
        m_recycler_view_fragment_one.setAdapter(new NormalRecyclerViewAdapter_Display_one_Fragment(getActivity()));
    }

}
