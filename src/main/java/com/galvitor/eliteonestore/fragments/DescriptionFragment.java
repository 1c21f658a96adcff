package com.galvitor.eliteonestore.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.TouchyWebView;
import com.galvitor.eliteonestore.view.ProductdetailActivity;

/**
 * Tab of ProductdetailActivity showing the full HTML description of the current product.
 */
public class DescriptionFragment extends Fragment {

    private ProductdetailActivity productdetailActivity;
    /**
     * Defining View
     */
    private View view;

    private TouchyWebView mDescriptionView;

    public DescriptionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_description, container, false);
        initializedLayout(view);
        return view;
    }

    private void initializedLayout(View view) {
        // The cast requires this fragment to be hosted by ProductdetailActivity. The tab is only
        // added when sProductDetail carries a description.
        productdetailActivity = (ProductdetailActivity) getActivity();
        productdetailActivity.sendGoogleAnalytics("Products Description Screen");
        mDescriptionView = (TouchyWebView) view.findViewById(R.id.description_view);
        // Pinch zoom works while the on-screen zoom buttons stay hidden, and the page opens zoomed
        // out to fit its width.
        mDescriptionView.getSettings().setLoadWithOverviewMode(true);
        mDescriptionView.getSettings().setSupportZoom(true);
        mDescriptionView.getSettings().setBuiltInZoomControls(true);
        mDescriptionView.getSettings().setDisplayZoomControls(false);

        String description = productdetailActivity.sProductDetail.getDescription();
        // Media placeholders become absolute URLs: src="{{media url="a.jpg"}}" becomes
        // src="<domain>pub/media/a.jpg". Descriptions without placeholders get the domain
        // prefixed to every src, because the page is loaded without a base URL.
        if (description.contains("{{media url=")) {
            // The second replace drops every "}} in the text, not only the endings of media
            // placeholders.
            description = description.replace("src=\"{{media url=\"", "src=\"" + AppConstants.mDomainUrl + "pub/media/")
                    .replace("\"}}", "");
        } else {
            // Example: src="img/a.jpg" becomes src="<domain>img/a.jpg". Every src is prefixed,
            // whatever it holds.
            description = description.replace("src=\"", "src=\"" + AppConstants.mDomainUrl);
        }
        mDescriptionView.loadDataWithBaseURL("", description, "text/html", "UTF-8", "");
    }
}
