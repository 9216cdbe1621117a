/*
 * Shows the first onboarding page: a policy line built from two styled strings, and a start
 * button. The button advances the host AppPermissionActivity to the wallpaper page only while the
 * policy checkbox is ticked. Tapping the policy line opens the policy page in a browser.
 */
package com.alretra.lockscreen.screens.permisions;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.core.content.ContextCompat;

import com.elsanor.launcherios.pro.R;

public class FirstPageFragment extends Fragment {
  private CheckBox policyCheckBox;
  private TextView policyTextView;

  /**
   * Arguments are an empty Bundle; this page reads none.
   */
  public static FirstPageFragment newInstance() {
    FirstPageFragment fragment = new FirstPageFragment();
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
    View view = inflater.inflate(R.layout.fragment_first_page, container, false);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    policyCheckBox = view.findViewById(R.id.check_box);
    policyTextView = view.findViewById(R.id.policy_tv);
    view.findViewById(R.id.start_launcher_btn)
        .setOnClickListener(this::onStartClicked);
    // The first string is coloured Black, the second is underlined and coloured term_color, and
    // the two are joined by one space. Each span covers its whole string, so the space stays
    // unstyled.
    String term1 = getString(R.string.term_of_policy_first);
    String term2 = getString(R.string.term_of_policy_last);
    SpannableString span1 = new SpannableString(term1);
    span1.setSpan(
        new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.Black)),
        0,
        span1.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    SpannableString span2 = new SpannableString(term2);
    span2.setSpan(new UnderlineSpan(), 0, span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    span2.setSpan(
        new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.term_color)),
        0,
        span2.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    SpannableStringBuilder builder = new SpannableStringBuilder();
    builder.append(span1);
    builder.append(" ");
    builder.append(span2);
    policyTextView.setText(builder);
    // The whole text view, not just the underlined part, opens the policy page.
    policyTextView.setOnClickListener(this::onPolicyClicked);
  }

  private void onPolicyClicked(View view) {
    openPolicyPage();
  }

  private void onStartClicked(View view) {
    boolean isPolicyAccepted = policyCheckBox.isChecked();
    // Without the tick, a toast asks for it and the page does not advance.
    if (!isPolicyAccepted) {
      Toast.makeText(getContext(), R.string.check_policy, Toast.LENGTH_SHORT).show();
      return;
    }
    FragmentActivity activity = getActivity();
    // Under any host other than AppPermissionActivity, the click does nothing.
    if (activity instanceof AppPermissionActivity) {
      ((AppPermissionActivity) activity).openWallpaperPage();
    }
  }

  private void openPolicyPage() {
    // startActivity throws ActivityNotFoundException when no app handles the view intent; it is
    // caught and printed so the page stays open.
    try {
      Intent browserIntent = new Intent(
          Intent.ACTION_VIEW,
          Uri.parse("https://app-policy.example/policy.html"));
      startActivity(browserIntent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
