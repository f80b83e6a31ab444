/*
 * Exposes the generated R.styleable attribute arrays under shorter names, split over two nested
 * holder classes, so custom views can pass them to obtainStyledAttributes without naming the
 * generated class. Nothing is computed here. Each field takes its array when its holder class is
 * first loaded, and neither holder can be instantiated.
 */
package com.allenex.eventicious;

import com.allenex.powernestle.mercurydevelios.R;

/**
 * The attribute arrays the app's own views read with obtainStyledAttributes. Views read them by
 * position, so each array keeps the order of its declare-styleable in res/values/attrs_uicommon.xml.
 */
public final class AppStyleables {

	/**
	 * Private, since the outer class only serves as a namespace for the two holders.
	 */
	private AppStyleables() {
	}

	/**
	 * Holds the arrays of the simpler views. Each field refers to the same array object as its
	 * R.styleable entry, so either name can be passed.
	 */
	public static final class InputViewStyleable {

		public static final int[] DotsView = R.styleable.EventiciousDotsView;
		public static final int[] PagerView = R.styleable.EventiciousPagerView;
		public static final int[] FrameLayout = R.styleable.EventiciousFrameLayout;
		public static final int[] Toolbar = R.styleable.EventiciousToolbar;
		public static final int[] ImageView = R.styleable.EventiciousImageView;
		public static final int[] TextView = R.styleable.EventiciousTextView;
		public static final int[] EditText = R.styleable.EventiciousEditText;
		public static final int[] InfoView = R.styleable.EventiciousInfoView;
		public static final int[] PlaceholderView = R.styleable.EventiciousPlaceholderView;
		public static final int[] FastScrollerHandle = R.styleable.EventiciousFastScrollerHandle;
		public static final int[] FastScrollerIndicator = R.styleable.EventiciousFastScrollerIndicator;
		public static final int[] ContactItemView = R.styleable.EventiciousContactItemView;
		public static final int[] QuestionItemView = R.styleable.EventiciousQuestionItemView;
		public static final int[] DynamicStyle = R.styleable.EventiciousDynamicStyle;

		private InputViewStyleable() {
		}
	}

	/**
	 * Holds the arrays of the composite views and the toolbar shadow behaviour. It is separate
	 * from InputViewStyleable only for grouping.
	 */
	public static final class Styleable {

		public static final int[] ToolbarTabLayoutShadowBehaviour = R.styleable.EventiciousToolbarTabLayoutShadowBehaviour;
		public static final int[] ChatMessageView = R.styleable.EventiciousChatMessageView;
		public static final int[] InputView = R.styleable.EventiciousInputView;
		public static final int[] TracksView = R.styleable.EventiciousTracksView;

		private Styleable() {
		}
	}
}
