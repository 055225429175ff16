/*
 * Shows a fixed image layout by inflating it without attaching it to the container; it has no
 * state and no arguments.
 */
package net.obdevel.qingdu.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.obdevel.qingdu.R;

public class ImageFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves the inflated view unattached, so the fragment manager can add it to
        // the container itself.
        return inflater.inflate(R.layout.fragement_image,container,false);
    }
}
