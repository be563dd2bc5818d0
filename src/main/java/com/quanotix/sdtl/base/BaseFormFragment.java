/*
 * Base form screen: after the parent inflates and binds, it finds the form layout and submit
 * button, by their default ids or by ids from subclass hooks, and wires the button so that
 * onSubmit runs only when validateForm passes. While a request loads it disables every field and
 * shows a submitting label, then restores the label and re-enables the form afterwards.
 */
package com.quanotix.sdtl.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanotix.sdtl.R;
import com.quanotix.sdtl.kit.UIKit;

public abstract class BaseFormFragment extends BaseFragment {

	@Nullable
	@BindView(R.id.form_layout)
	ViewGroup mFormLayout;

	@Nullable
	@BindView(R.id.btn_submit)
	Button mBtnSubmit;

	/**
	 * Label saved at loading start and put back at loading finish.
	 */
	CharSequence mSubmitText;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// The hook ids are used only when the default-id binding found nothing and the hook
		// returns a positive id.
		if (mFormLayout == null && getFormLayoutId() > 0 && view != null) {
			mFormLayout = ButterKnife.findById(view, getFormLayoutId());
		}
		if (mBtnSubmit == null && getSubmitButtonId() > 0 && view != null) {
			mBtnSubmit = ButterKnife.findById(view, getSubmitButtonId());
		}

		// Without a submit button, no submit handler is attached at all.
		if (getSubmitButton() != null) {
			getSubmitButton().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (validateForm()) {
						onSubmit();
					}
				}
			});
		}

		return view;
	}


	@Override
	protected void onLoadingStart() {
		UIKit.loading();
		if (getSubmitButton() != null) {
			setFormEnabled(false);
			// The current label is saved so onLoadingFinish can restore it after the submitting
			// text is shown.
			mSubmitText = getSubmitButton().getText();
			getSubmitButton().setText(getSubmittingText());
		}
	}

	@Override
	protected void onLoadingFinish() {
		if (getSubmitButton() != null) {
			getSubmitButton().setText(mSubmitText);
			setFormEnabled(true);
		}
		UIKit.loaded();
	}

	private void setFormEnabled(boolean enabled) {
		// With no form layout nothing is toggled, not even the submit button.
		if (getFormLayout() != null) {
			setViewGroupEnabled(getFormLayout(), enabled);
			// On re-enable, the submit button follows validateForm instead of staying enabled, so
			// an invalid form cannot be sent again.
			if (enabled && getSubmitButton() != null) {
				getSubmitButton().setEnabled(validateForm());
			}
		}
	}

	/**
	 * Walks the view tree recursively and toggles only leaf views; nested groups keep their own
	 * enabled state.
	 */
	private void setViewGroupEnabled(ViewGroup vg, boolean enabled) {
		int count = vg.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = vg.getChildAt(i);
			if (view instanceof ViewGroup) {
				setViewGroupEnabled((ViewGroup) view, enabled);
			} else {
				view.setEnabled(enabled);
			}
		}
	}

	protected boolean validateForm() {
		return true;
	}

	protected void onSubmit() {

	}

	/**
	 * Re-checks the form and enables the submit button only when it validates.
	 */
	protected void onFormChange() {
		if (getSubmitButton() != null) {
			getSubmitButton().setEnabled(validateForm());
		}
	}

	protected String getSubmittingText() {
		return "正在提交";
	}

	protected int getSubmitButtonId() {
		return 0;
	}

	@Nullable
	protected Button getSubmitButton() {
		return mBtnSubmit;
	}

	protected int getFormLayoutId() {
		return 0;
	}

	@Nullable
	public ViewGroup getFormLayout() {
		return mFormLayout;
	}

}
