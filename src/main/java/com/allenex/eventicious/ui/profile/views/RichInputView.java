/*
 * Renders text for an InputView asynchronously. setText only queues the raw string. While the view
 * is attached, RichTextService renders each queued string and the result is written through the
 * parent's setText on the main thread.
 */
package com.allenex.eventicious.ui.profile.views;

import android.content.Context;
import android.util.AttributeSet;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;
import com.allenex.eventicious.App;
import com.allenex.eventicious.services.richtext.HtmlStyle;
import com.allenex.eventicious.services.richtext.RichTextService;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public final class RichInputView extends InputView {

    private final RichTextService richTextService;
    /**
     * A PublishRelay holds no value, so text set while the view is detached is dropped rather than
     * rendered later.
     */
    private final Relay<String> textRelay = PublishRelay.create();
    private final CompositeDisposable disposable = new CompositeDisposable();

    public RichInputView(final Context context) {
        this(context, null);
    }

    public RichInputView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        richTextService = App.from(context).getComponent().getRichText();
    }

    @Override
    public void setText(final String text) {
        textRelay.accept(text != null ? text : "");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        disposable.add(
            textRelay
                .switchMapSingle(text -> richTextService.render(text, new HtmlStyle(getEditText())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<CharSequence>) text -> super.setText(text.toString()))
        );
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        disposable.clear();
    }

}
