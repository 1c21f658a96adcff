/*
 * Shows the active top-level store categories in a vertical list. The root category tree is read
 * as JSON from the saved root_category preference and parsed with Gson. Its id is saved back as
 * root_category_id, and each child marked active goes into the list backing a CategoryViewAdapter.
 * The inflated view is cached and returned again on later onCreateView calls, so the list is built
 * once per fragment instance.
 */
package com.galvitor.eliteonestore.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.adapters.CategoryViewAdapter;
import com.galvitor.eliteonestore.model.RC_ChildData2;
import com.galvitor.eliteonestore.model.RootCategory_RC;
import com.galvitor.eliteonestore.utils.MyApplication;
import com.galvitor.eliteonestore.utils.SharedPreference;

import java.util.ArrayList;
import java.util.List;

public class RootCategories extends Fragment {
    private RecyclerView mCategoryListview;
    private CategoryViewAdapter mCategoryAdapter;
    private View mView;
    /**
     * Filled only inside initializedLayout, which runs only when the view is first inflated, so a
     * recreated view reuses the same entries.
     */
    private List<RC_ChildData2> mRC_ChildData1List = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Reusing mView is why onDestroyView must detach it: Android throws when a view that still
        // has a parent is added to another container.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_root_categories, container, false);
            initializedLayout(mView);
        }

        return mView;
    }

    private void initializedLayout(View view) {
        mCategoryListview = (RecyclerView) view.findViewById(R.id.category_recycler_view);
        // Any failure here is caught and printed, such as a missing preference, unparseable JSON
        // or null children. If it happens before the adapter is set, the list stays without an
        // adapter.
        try {
            String category = SharedPreference.getInstance().getString(getActivity(), "root_category");
            RootCategory_RC rootCategoryRC = MyApplication.getGsonInstance().fromJson(category, RootCategory_RC.class);
            // Saved before the children are examined, so the id is stored even when no child is
            // active.
            SharedPreference.getInstance().saveString(getActivity(), "root_category_id", "" + rootCategoryRC.getId());
            if (rootCategoryRC.getChildrenData().size() > 0) {
                for (int i = 0; i < rootCategoryRC.getChildrenData().size(); i++) {
                    // Only children with a positive active flag are kept; for example, 1 is kept
                    // and 0 is dropped.
                    if (rootCategoryRC.getChildrenData().get(i).getIsActive() > 0) {
                        mRC_ChildData1List.add(rootCategoryRC.getChildrenData().get(i));
                    }
                }
            }
            mCategoryListview.setLayoutManager(new LinearLayoutManager(getActivity()));
            mCategoryAdapter = new CategoryViewAdapter(getActivity(), mRC_ChildData1List);
            mCategoryListview.setAdapter(mCategoryAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Only asks the runtime for a collection; it may ignore the request.
        System.gc();
        super.onDestroy();
    }

    private List<ParentListItem> getCategory() {

        List<ParentListItem> parentListItems = new ArrayList<>();
        for (RC_ChildData2 rcChildData1 : mRC_ChildData1List) {
            List<Object> rcChilddata2List = new ArrayList<>();
            rcChilddata2List.addAll(rcChildData1.getChildrenData());
            parentListItems.add(rcChildData1);
        }


        return parentListItems;
    }
}
