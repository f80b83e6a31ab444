/*
 * Recolors inflated views from the current event's branding settings. While a view is inflated,
 * applyAttributes reads its dynamic style attributes into a per-view map from attribute to flag
 * bits, along with any transformer classes the layout names for that view. Each time the event
 * service emits settings, the default transformer and value-provider tables are rebuilt and every
 * tracked view that is attached is restyled. Views that attach later are restyled by the attach
 * listener. For each flag that is set, styling pairs a ValueProvider, which reads the settings
 * only when asked, with a ViewTransformer, which writes the value onto the view.
 */
package com.allenex.eventicious.services.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.util.LruCache;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.allenex.eventicious.AppStyleables;
import com.allenex.eventicious.api.events.EventSettings;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.powernestle.mercurydevelios.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

import java.util.Map;
import java.util.WeakHashMap;

public final class DynamicThemeInflater implements com.minyushov.inflater.a.c {

	private final ThemeColorResolver themeResolver;

	/**
	 * For each attribute, maps each flag value to the provider of its color or drawable. The
	 * lambdas read the settings field when they are called, so they always see the latest
	 * settings.
	 */
	private final SparseArray<SparseArray<ValueProvider>> valueProviders = new SparseArray<>();
	/**
	 * For each attribute, holds the default transformer for each flag value. Flag 0 maps to a
	 * no-op.
	 */
	private final SparseArray<SparseArray<ViewTransformer>> transformers = new SparseArray<>();

	/**
	 * Keys are weak, so tracking a view here does not keep it alive. Only views with at least one
	 * positive dynamic flag are added.
	 */
	private final WeakHashMap<View, SparseIntArray> viewAttributes = new WeakHashMap<>();
	/**
	 * Per-view transformer overrides loaded by class name. applyTransforms checks these before the
	 * defaults.
	 */
	private final WeakHashMap<View, SparseArray<ViewTransformer>> viewTransformers = new WeakHashMap<>();

	/**
	 * Keeps up to ten reflectively created transformers by class name, so views that name the same
	 * class share one instance.
	 */
	private final LruCache<String, ViewTransformer> transformerCache = new LruCache<>(10);
	/**
	 * Stays null until the first settings arrive. Views inflated before then are recorded but not
	 * styled.
	 */
	private EventSettings settings;

	private View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {

		@Override
		public void onViewAttachedToWindow(final View view) {

			// Runs on every attach, so a view that was detached when the settings changed catches
			// up when it returns.
			final SparseIntArray attrs = viewAttributes.get(view);
			if (attrs != null) {
				applyTransforms(view, attrs);
			}
		}

		@Override
		public void onViewDetachedFromWindow(final View view) {
		}
	};

	public DynamicThemeInflater(final Context context, final EventServiceApi.CurrentEventService eventService) {

		themeResolver = new ThemeColorResolver(context);
		initTransformers();
		initValueProviders();

		// switchMap drops the previous event's settings stream, so only the latest event is
		// followed. Results are delivered on the main thread because they touch views, and errors
		// are ignored by the empty consumer.
		eventService
			.observeEventStates()
			.switchMap(EventServiceApi.EventState::getSettings)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(this::onSettingsChanged, Functions.emptyConsumer());
	}

	/**
	 * Inflation hook that applies the dynamic attributes with no default style attribute and no
	 * default style resource.
	 */
	@Override
	public void a(final View view, final AttributeSet attrs) {

		applyAttributes(view, attrs, 0, 0);
	}

	/**
	 * Records which dynamic flags and override transformers a view declares, then styles the view
	 * at once if settings are already known. A flag is kept only when it is positive, so 0 means
	 * the attribute is not dynamic for this view.
	 */
	public void applyAttributes(final View view, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {

		final TypedArray typedArray = view.getContext().obtainStyledAttributes(
			attrs,
			AppStyleables.InputViewStyleable.DynamicStyle,
			defStyleAttr,
			defStyleRes);

		// Maps each attribute id to its flag bits. The bits may be combined: for example, 5
		// selects both the 1 handler and the 4 handler.
		final SparseIntArray arr = new SparseIntArray();

		final int background = typedArray.getInt(0, 0);
		if (background > 0) {
			arr.put(R.attr.dynamicBackground, background);
		}

		final int textColor = typedArray.getInt(11, 0);
		if (textColor > 0) {
			arr.put(R.attr.dynamicTextColor, textColor);
		}

		final int imageTint = typedArray.getInt(6, 0);
		if (imageTint > 0) {
			arr.put(R.attr.dynamicImageTint, imageTint);
		}

		final int backgroundTint = typedArray.getInt(1, 0);
		if (backgroundTint > 0) {
			arr.put(R.attr.dynamicBackgroundTint, backgroundTint);
		}

		final int compoundDrawableTint = typedArray.getInt(4, 0);
		if (compoundDrawableTint > 0) {
			arr.put(R.attr.dynamicCompoundDrawableTint, compoundDrawableTint);
		}

		final int progressBarTint = typedArray.getInt(8, 0);
		if (progressBarTint > 0) {
			arr.put(R.attr.dynamicProgressBarTint, progressBarTint);
		}

		final int tabIndicatorTint = typedArray.getInt(10, 0);
		if (tabIndicatorTint > 0) {
			arr.put(R.attr.dynamicTabIndicatorColor, tabIndicatorTint);
		}


		final SparseArray<ViewTransformer> transforms = new SparseArray<>();

		// A null or unloadable class name gives null, which leaves this attribute on its default
		// transformers.
		final ViewTransformer backgroundTransform = loadTransformer(typedArray.getString(3));
		if (backgroundTransform != null) {
			transforms.put(R.attr.dynamicBackground, backgroundTransform);
		}

		final ViewTransformer textTransform = loadTransformer(typedArray.getString(12));
		if (textTransform != null) {
			transforms.put(R.attr.dynamicTextColor, textTransform);
		}

		final ViewTransformer backgroundTintTransform = loadTransformer(typedArray.getString(2));
		if (backgroundTintTransform != null) {
			transforms.put(R.attr.dynamicBackgroundTint, backgroundTintTransform);
		}

		final int switchTint = typedArray.getInt(9, 0);
		if (switchTint > 0) {
			arr.put(R.attr.dynamicSwitchTint, switchTint);
		}

		final ViewTransformer imageTintTransform = loadTransformer(typedArray.getString(7));
		if (imageTintTransform != null) {
			transforms.put(R.attr.dynamicImageTint, imageTintTransform);
		}

		final ViewTransformer compoundDrawableTintTransform = loadTransformer(typedArray.getString(5));
		if (compoundDrawableTintTransform != null) {
			transforms.put(R.attr.dynamicCompoundDrawableTint, compoundDrawableTintTransform);
		}

		// Recycled only after every index has been read, since the TypedArray must not be used
		// once it is recycled.
		typedArray.recycle();

		// The attach listener is added only for views that have flags to apply.
		if (arr.size() > 0) {

			viewAttributes.put(view, arr);
			view.addOnAttachStateChangeListener(attachListener);
		}

		// An override takes effect only for an attribute that also has a positive flag, because
		// applyTransforms visits only the attributes in arr.
		if (transforms.size() > 0) {
			viewTransformers.put(view, transforms);
		}

		// Covers views inflated after the settings arrived. Views inflated earlier are styled by
		// onSettingsChanged or by the attach listener.
		if (settings != null) {
			applyTransforms(view, arr);
		}
	}

	/**
	 * Builds one flag-to-transformer table per attribute, keyed by single bits 1, 2, 4 and 8. A
	 * flag with no entry is skipped during styling. For the background attribute, flag 2 uses the
	 * menu-background transformer, while 1, 4 and 8 share the background-color transformer.
	 */
	private void initTransformers() {

		final ViewTransformer noop = (v, p) -> { };

		final ViewTransformer menuBackground = new TransformerMenuBackground();
		final ViewTransformer backgroundColor = new TransformerBackgroundColor();

		SparseArray<ViewTransformer> transformers = new SparseArray<>(5);
		transformers.put(0, noop);
		transformers.put(1, backgroundColor);
		transformers.put(2, menuBackground);
		transformers.put(4, backgroundColor);
		transformers.put(8, backgroundColor);
		this.transformers.put(R.attr.dynamicBackground, transformers);

		final ViewTransformer textColor = new TransformerTextColor();

		transformers = new SparseArray<>(5);
		transformers.put(0, noop);
		transformers.put(1, textColor);
		transformers.put(2, textColor);
		transformers.put(4, textColor);
		transformers.put(8, textColor);
		this.transformers.put(R.attr.dynamicTextColor, transformers);

		final ViewTransformer imageTint = new TransformerImageTint();
		transformers = new SparseArray<>(4);
		transformers.put(0, noop);
		transformers.put(1, imageTint);
		transformers.put(2, imageTint);
		transformers.put(4, imageTint);
		this.transformers.put(R.attr.dynamicImageTint, transformers);

		final ViewTransformer backgroundTint = new TransformerBackgroundTint();
		transformers = new SparseArray<>(3);
		transformers.put(0, noop);
		transformers.put(1, backgroundTint);
		transformers.put(2, backgroundTint);
		this.transformers.put(R.attr.dynamicBackgroundTint, transformers);

		final ViewTransformer compoundDrawableTint = new TransformerDrawableTint();
		transformers = new SparseArray<>(3);
		transformers.put(0, noop);
		transformers.put(1, compoundDrawableTint);
		transformers.put(2, compoundDrawableTint);
		this.transformers.put(R.attr.dynamicCompoundDrawableTint, transformers);

		final ViewTransformer progressBarTint = new TransformerProgressBarTint();
		transformers = new SparseArray<>(2);
		transformers.put(0, noop);
		transformers.put(1, progressBarTint);
		this.transformers.put(R.attr.dynamicProgressBarTint, transformers);

		final ViewTransformer switchTint = new TransformerSwitchTint();
		transformers = new SparseArray<>(4);
		transformers.put(0, noop);
		transformers.put(1, switchTint);
		transformers.put(4, switchTint);
		transformers.put(2, switchTint);
		this.transformers.put(R.attr.dynamicSwitchTint, transformers);

		// The tab indicator uses different transformer classes for flag 1 and flag 2.
		transformers = new SparseArray<>(3);
		transformers.put(0, noop);
		transformers.put(2, new TransformerTabIndicatorColorAlpha());
		transformers.put(1, new TransformerTabIndicatorColor());
		this.transformers.put(R.attr.dynamicTabIndicatorColor, transformers);
	}

	/**
	 * Pairs each attribute's flags with the value they apply. The same flag can mean different
	 * values for different attributes: flag 2 is the logo drawable for the background but the
	 * secondary color for text.
	 */
	private void initValueProviders() {

		// Gives null when there are no settings or no branding.
		final ValueProvider logo = () -> settings != null && settings.getBranding() != null
				? settings.getBranding().getMenuBackground()
				: null;

		// Falls back to -1 when the settings or the branding are missing. secondaryColor below
		// falls back to a fixed constant in the same way.
		final ValueProvider primaryColor = () -> settings != null && settings.getBranding() != null
				? settings.getBranding().getMenuColor()
				: -1;

		final ValueProvider secondaryColor = () -> settings != null && settings.getBranding() != null
				? settings.getBranding().getAccentColor()
				: 0xFF6F58FB;

		// These two delegate to the resolver and pass it the settings even while they are still
		// null.
		final ValueProvider invertedTextColor = () -> themeResolver.getInvertedTextColor(settings);

		final ValueProvider textColor = () -> themeResolver.getTextColor(settings);


		SparseArray<ValueProvider> backgroundValues = new SparseArray<>(4);
		backgroundValues.put(1, primaryColor);
		backgroundValues.put(2, logo);
		backgroundValues.put(4, secondaryColor);
		backgroundValues.put(8, invertedTextColor);
		valueProviders.put(R.attr.dynamicBackground, backgroundValues);

		backgroundValues = new SparseArray<>(4);
		backgroundValues.put(1, primaryColor);
		backgroundValues.put(2, secondaryColor);
		backgroundValues.put(4, invertedTextColor);
		backgroundValues.put(8, textColor);
		valueProviders.put(R.attr.dynamicTextColor, backgroundValues);

		backgroundValues = new SparseArray<>(3);
		backgroundValues.put(1, primaryColor);
		backgroundValues.put(2, secondaryColor);
		backgroundValues.put(4, invertedTextColor);
		valueProviders.put(R.attr.dynamicImageTint, backgroundValues);

		backgroundValues = new SparseArray<>(2);
		backgroundValues.put(1, secondaryColor);
		backgroundValues.put(2, invertedTextColor);
		valueProviders.put(R.attr.dynamicBackgroundTint, backgroundValues);

		backgroundValues = new SparseArray<>(2);
		backgroundValues.put(1, secondaryColor);
		backgroundValues.put(2, invertedTextColor);
		valueProviders.put(R.attr.dynamicCompoundDrawableTint, backgroundValues);

		backgroundValues = new SparseArray<>(1);
		backgroundValues.put(1, secondaryColor);
		valueProviders.put(R.attr.dynamicProgressBarTint, backgroundValues);

		backgroundValues = new SparseArray<>(3);
		backgroundValues.put(1, primaryColor);
		backgroundValues.put(2, secondaryColor);
		backgroundValues.put(4, invertedTextColor);
		valueProviders.put(R.attr.dynamicSwitchTint, backgroundValues);

		backgroundValues = new SparseArray<>(2);
		backgroundValues.put(1, secondaryColor);
		backgroundValues.put(2, invertedTextColor);
		valueProviders.put(R.attr.dynamicTabIndicatorColor, backgroundValues);
	}

	/**
	 * Creates the transformer by reflection, which needs an accessible no-argument constructor.
	 * Any failure is printed and gives null. A failed name is not cached, so it is tried again for
	 * the next view that names it.
	 */
	private ViewTransformer loadTransformer(final String className) {

		ViewTransformer transformer = null;
		if (className != null) {

			transformer = transformerCache.get(className);
			if (transformer == null) {

				try {
					transformer = (ViewTransformer) Class.forName(className).newInstance();
					transformerCache.put(className, transformer);
				} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		}

		return transformer;
	}

	/**
	 * The settings are stored before restyling because the value providers read the field. Only
	 * attached views are restyled here; detached views are updated by the attach listener when
	 * they attach.
	 */
	private void onSettingsChanged(final EventSettings settings) {

		this.settings = settings;

		initTransformers();
		initValueProviders();

		for (Map.Entry<View, SparseIntArray> entry : viewAttributes.entrySet()) {

			final View view = entry.getKey();

			if (view.isAttachedToWindow()) {
				applyTransforms(view, entry.getValue());
			}
		}
	}

	/**
	 * For each recorded attribute, every candidate flag from DynamicAttrTable that is set in the
	 * view's bits is resolved to a provider and a transformer. Example: dynamicTextColor with bits
	 * 4 finds the inverted text color provider and, with no override, the text color transformer.
	 * An override replaces the default for every flag of that attribute.
	 */
	private void applyTransforms(final View view, final SparseIntArray attrs) {

		for (int i = 0; i < attrs.size(); i++) {

			final int attr = attrs.keyAt(i);

			// A transformer declared on the view replaces the default ones for this attribute.
			final SparseArray<ViewTransformer> map = viewTransformers.get(view);
			@SuppressWarnings("unchecked") ViewTransformer transformer = map != null ? map.get(attr) : null;

			@SuppressWarnings("unchecked") final SparseArray<ViewTransformer> transformers = this.transformers.get(attr);
			@SuppressWarnings("unchecked") final SparseArray<ValueProvider> valueProviders = this.valueProviders.get(attr);

			// Attributes that have no candidate list are skipped.
			final int[] values = DynamicAttrTable.valuesByAttr.get(attr);

			if (values != null) {

				final int type = attrs.valueAt(i);

				for (final int value : values) {

					if (hasFlag(type, value)) {

						final ValueProvider valueProvider = valueProviders.get(value);

						// Flags with no provider are skipped. Flag 0 has no provider in any table,
						// so it is always skipped.
						if (valueProvider != null) {

							ViewTransformer resolved = transformer;

							if (resolved == null) {
								resolved = transformers.get(value);
							}

							if (resolved != null) {
								resolved.apply(view, valueProvider);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * True when every bit of flag is set in value. With value 5, flag 4 gives 5|4 = 5, which is
	 * true; flag 2 gives 7, which is false. A flag of 0 always matches.
	 */
	private static boolean hasFlag(int value, int flag) {

		return (value | flag) == value;
	}

	/**
	 * Supplies a value on demand, at the moment a transformer applies it.
	 */
	@FunctionalInterface
	interface ValueProvider<T> {

		T getValue();
	}

	/**
	 * Writes a provided value onto a view. Implementations named in a layout are created by
	 * reflection.
	 */
	@FunctionalInterface
	interface ViewTransformer<T> {

		void apply(View view, ValueProvider<T> valueProvider);
	}
}
