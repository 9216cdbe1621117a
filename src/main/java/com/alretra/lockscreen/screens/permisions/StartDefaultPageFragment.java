/*
 * Shows the last onboarding page, whose one button asks the host AppPermissionActivity to open the
 * system home-app settings.
 */
package com.alretra.lockscreen.screens.permisions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elsanor.launcherios.pro.R;

public class StartDefaultPageFragment extends Fragment {

  /**
   * Arguments are an empty Bundle; none are read.
   */
  public static StartDefaultPageFragment newInstance() {
    StartDefaultPageFragment fragment = new StartDefaultPageFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_start_default_page, container, false);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    view.findViewById(R.id.default_btn).setOnClickListener(this::onDefaultClicked);
  }

  /**
   * Under any other host the click does nothing; otherwise openHomeSettings finishes the
   * onboarding activity once the settings screen opens.
   */
  private void onDefaultClicked(View view) {
    FragmentActivity activity = getActivity();
    if (activity instanceof AppPermissionActivity) {
      ((AppPermissionActivity) activity).openHomeSettings();
    }
  }
}
