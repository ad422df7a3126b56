/*
 * Shows a fallback profile section that reports it could not be loaded, with a button that opens
 * this app's store details page. The base class drives it through fetchModelAndRenderLayout, which
 * has no model to fetch and goes straight to renderLayout. renderLayout needs the view inflated in
 * onCreateView to already exist. getModuleType reports UNKNOWN_MODULE so the base class can tell
 * this section apart from real modules.
 */
package com.velvevel.jobseeker.app.profile.error;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.profile.BaseModuleViewFragment;
import com.velvevel.jobseeker.app.profile.ProfileModuleType;

public class UnknownModuleFragment extends BaseModuleViewFragment {
    public UnknownModuleFragment() {
    }

    public static UnknownModuleFragment newInstance() {
        return new UnknownModuleFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_unknown_module, container, false);
    }

    @Override
    protected void fetchModelAndRenderLayout() {
        // There is no model behind this section, so rendering happens right away.
        renderLayout();
    }

    @Override
    protected void renderLayout() {
        View rootView = getView();
        // getView is null before onCreateView has run or after the view is destroyed, and in that
        // case nothing is rendered or wired.
        if (rootView != null) {
            renderHeader(R.string.unable_to_load_this_section, R.drawable.ic_error_white_18dp);

            Button action = (Button) rootView.findViewById(R.id.action);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any failure is swallowed and the tap simply does nothing, for example when
                    // no installed activity handles the market: URI or the fragment is detached
                    // and getActivity returns null.
                    try {
                        String url = "market://details?id=" + getActivity().getPackageName();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    @Override
    protected int getModuleType() {
        // Identifies this fallback to the base class as the unknown-module type.
        return ProfileModuleType.UNKNOWN_MODULE;
    }
}
