/*
 * An activity that shows a one-screen permission guide when launched with the int extra
 * guide_permission set to 1. Any other value, including a missing extra (read as -1), calls
 * finish(). onCreate still runs to its end afterwards, because finish() does not return early.
 * Tapping anywhere on the root closes the guide with no transition animation, while the embedded
 * tutorial view and its action button are disabled and swallow clicks.
 */
package com.norravo.common.startpage.guideline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import guidebinding.GuideLineBinding;

import tutorialres.GuideViewIds;

import guide.BaseGuideActivity;

import guideres.GuideImages;
import guideres.GuideStrings;

public final class GuideLineActivity extends BaseGuideActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final GuideLineBinding binding = GuideLineBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Integer permission = null;
        Intent intent = getIntent();
        if (intent != null) {
            // With a non-null intent, permission is never null, because a missing extra yields the
            // default -1.
            permission = intent.getIntExtra("guide_permission", -1);
        }
        if (permission != null && permission == -1) {
            finish();
        }
        binding.getRoot().setOnClickListener(v -> closeOnClick(GuideLineActivity.this, v));
        binding.tutorialView.configure(true, true, false);

        binding.tutorialView.setEnabled(false);
        // The action button may be absent from the tutorial view's layout, hence the null check.
        View closeView = binding.tutorialView.findViewById(GuideViewIds.actionButton);
        if (closeView != null) {
            closeView.setEnabled(false);
            closeView.setOnClickListener(v -> GuideLineActivity.ignoreClick(v));
        }

        // Only value 1 fills in the title, description and image. Every other value ends the
        // activity.
        if (permission != null && permission == 1) {
            binding.titleText.setText(getString(GuideStrings.permissionTitle));
            binding.descriptionText.setText(GuideStrings.permissionDescription);
            binding.guideImage.setImageResource(GuideImages.permissionGuide);
        } else {
            finish();
        }

        f().h(new BackPressCallback());
    }

    private static final void ignoreClick(View view) {
    }

    private static final void closeOnClick(GuideLineActivity activity, View view) {
        activity.finish();
        // Passing 0, 0 removes the exit animation, so the guide vanishes at once.
        activity.overridePendingTransition(0, 0);
    }
}
