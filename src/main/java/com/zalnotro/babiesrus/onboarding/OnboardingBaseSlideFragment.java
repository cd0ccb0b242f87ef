/*
 * Shared slide fragment that inflates one layout and fills its title, description and image.
 * setSlideContent copies that content into the arguments bundle, so a re-created fragment reads
 * the same values back in onViewCreated. The get-started button marks onboarding as viewed and
 * replaces the host activity with the main screen, and the host activity decides by page whether
 * that button shows.
 */
package com.zalnotro.babiesrus.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalnotro.babiesrus.MainActivity;
import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.base.BaseFragment;
import com.zalnotro.core.controller.AppSettings;

public class OnboardingBaseSlideFragment extends BaseFragment {
    @BindView
    TextView onboardingTitle;
    @BindView
    TextView onboardingDescription;
    @BindView
    ImageView onboardingImage;
    /**
     * Read and toggled by OnboardingActivity, and null until this view is bound.
     */
    @BindView
    Button getStartedButton;
    @BindView
    LinearLayout textContainer;

    AppSettings onboardingStatusStore;

    private String title;
    private String description;
    /**
     * Zero means no image, and onViewCreated then hides the image view.
     */
    private int imageResId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        // attachToRoot is false because the container attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_onboarding_slide, parent, false);
    }

    /**
     * setSlideContent must be called before the view is created. Otherwise the text is empty and
     * the image is hidden. A slide the system re-creates takes its content from its arguments.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Arguments take precedence over the fields, because only they outlive the fragment
        // instance.
        if (getArguments() != null) {
            title = getArguments().getString("title");
            description = getArguments().getString("description");
            imageResId = getArguments().getInt("imageResId");
        }
        onboardingTitle.setText(title);
        onboardingDescription.setText(description);
        onboardingImage.setVisibility(imageResId == 0 ? View.GONE : View.VISIBLE);
        onboardingImage.setImageResource(imageResId);
    }

    public void setSlideContent(String title, String description, int imageResId) {
        this.title = title;
        this.description = description;
        this.imageResId = imageResId;
        Bundle content = new Bundle();
        content.putString("title", title);
        content.putString("description", description);
        content.putInt("imageResId", imageResId);
        setArguments(content);
    }

    @OnClick
    public void onGetStartedClicked() {
        onboardingStatusStore.setOnboardingViewed();
        startActivity(new Intent(getActivity(), MainActivity.class));
        // Finishing the host keeps back navigation from returning to onboarding.
        getActivity().finish();
    }
}
