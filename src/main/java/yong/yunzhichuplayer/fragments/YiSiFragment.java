/*
 * Supplies a fragment whose whole view is the static fragment_yi_si layout, inflated without
 * attaching it to the container; it keeps no state, listeners or data of its own.
 */
package yong.yunzhichuplayer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import yong.yunzhichuplayer.R;

public class YiSiFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_yi_si, container, false);
    }
}
