package br.org.beldevo.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.org.beldevo.R;

/**
 * Shown in place of the tabs when the app starts without a connection.
 */
public class NetworkErrorFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself. Adding it here as well would add it twice.
        return inflater.inflate(R.layout.fragment_network_error, container, false);
    }
}
