/*
 * Static helpers that fade, scale and slide views, mostly with a default duration taken from
 * R.integer.animation_duration. Null views and views already in the target state run the end
 * action right away instead of animating. There are two fade families, told apart by overload. One
 * takes an int delay and runs an alpha-only ObjectAnimator that starts once the view is laid out.
 * The other takes a long delay (fadeIn2, fadeOut2) and uses the view's ViewPropertyAnimator,
 * combining alpha with a vertical slide by the view's height. Most entry points cancel the view's
 * ViewPropertyAnimator before starting, so the latest call wins.
 */
package com.allenex.eventicious.ui.common.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import com.allenex.powernestle.mercurydevelios.R;

/**
 * Вспомогательные методы для анимации вью.
 */
public final class ViewAnimator2 {

    /**
     * A no-op end action used by the overloads that take no callback.
     */
    public static final Runnable EMPTY_ACTION = () -> {};

    /** Анимация появления вью с прозрачности до полной непрозрачности */
    public static void fadeIn(View view) {
        fadeIn(view, EMPTY_ACTION);
    }

    /**
     * Анимация появления вью с прозрачности до полной непрозрачности.
     * @param view Вью, для которого применяется анимация
     * @param endAction Действие, которое выполняется после завершения анимации
     */
    public static void fadeIn(View view, Runnable endAction) {
        if (view == null) {
            if (endAction != null) {
                endAction.run();
            }
        } else {
            // The int literal 0 selects the alpha-only four-argument overload, not the sliding
            // long-delay variant.
            fadeIn(view, 0, view.getContext().getResources().getInteger(R.integer.animation_duration), endAction);
        }
    }

    /**
     * Анимация появления вью с прозрачности до полной непрозрачности.
     * @param view Вью, для которого применяется анимация
     * @param delay Задержка анимации
     * @param endAction Действие, которое выполняется после завершения анимации
     */
    public static void fadeIn(View view, int delay, Runnable endAction) {
        if (view == null) {
            if (endAction != null) {
                endAction.run();
            }
        } else {
            fadeIn(view, delay, view.getContext().getResources().getInteger(R.integer.animation_duration), endAction);
        }
    }

    /**
     * Анимация появления вью с прозрачности до полной непрозрачности.
     * @param view Вью, для которого применяется анимация
     * @param delay Задержка анимации
     * @param duration Время анимации
     * @param endAction Действие, которое выполняется после завершения анимации
     */
    public static void fadeIn(View view, int delay, int duration, Runnable endAction) {

        if (view == null) {
            if (endAction != null) {
                endAction.run();
            }
            return;
        }

        // A view that is already visible and fully opaque is not animated again, but its end
        // action still runs.
        if (view.getVisibility() == View.VISIBLE && view.getAlpha() == 1.0f) {
            if (endAction != null) {
                endAction.run();
            }
            return;
        }

        // Stops any ViewPropertyAnimator-driven fade, scale or slide on this view, because it
        // would fight the ObjectAnimator over alpha.
        view.animate().cancel();

        // The fade always restarts from 0. A view at alpha 0.5 first drops to transparent and then
        // fades up.
        ObjectAnimator showAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f);
        showAnimator.setStartDelay(delay);
        showAnimator.setDuration(duration);
        // With autoCancel, a later ObjectAnimator on the same view and property, such as a fadeOut
        // started mid-fadeIn, cancels this one. Animator still reports the end after a cancel, so
        // endAction runs then too.
        showAnimator.setAutoCancel(true);
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (endAction != null) {
                    endAction.run();
                }
            }
        });

        // If starting fails, the view jumps straight to its final alpha. On this path the end
        // action is not run.
        try {
            startWhenLaidOut(view, showAnimator);
        } catch (IndexOutOfBoundsException e) {
            // Анимацию запустить не удалось, сразу выставляем конечную прозрачность
            view.setAlpha(1.0f);
        }
    }

    /**
     * Запускает анимацию, дожидаясь, когда вью будет стабильно.
     * @param target Вью, для которого применяется анимация
     * @param animator Анимация, которая должна быть выполнена
     */
    private static void startWhenLaidOut(View target, final Animator animator) {
        // A view that is laid out starts at once. Otherwise the animator waits for the next layout
        // pass, and the parent is asked for one, unless it is already laying out, so that the pass
        // really happens.
        if (target.isLaidOut()) {
            animator.start();
        } else {
            target.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    target.removeOnLayoutChangeListener(this);
                    animator.start();
                }
            });
            if (target.getParent() instanceof View) {
                View parent = (View) target.getParent();
                if (!parent.isInLayout()) {
                    parent.requestLayout();
                }
            }
        }

        // The view becomes VISIBLE in both branches, so a fade-in can start from GONE or
        // INVISIBLE. fadeOut only reaches this point with views that are already visible.
        target.setVisibility(View.VISIBLE);
    }

    /** Анимация исчезновения вью с полной непрозрачности до прозрачности */
    public static void fadeOut(View view) {
        // The int 0 selects the alpha-only overload. fadeOut2 passes 0L and gets the sliding
        // variant instead.
        fadeOut(view, 0, EMPTY_ACTION);
    }

    /**
     * Анимация исчезновения вью с полной непрозрачности до прозрачности.
     * @param view Вью, для которого применяется анимация
     * @param endAction Действие, которое выполняется после завершения анимации
     */
    public static void fadeOut(View view, Runnable endAction) {
        fadeOut(view, 0, endAction);
    }

    /**
     * Анимация исчезновения вью с полной непрозрачности до прозрачности.
     * @param view Вью, для которого применяется анимация
     * @param delay Задержка анимации
     * @param endAction Действие, которое выполняется после завершения анимации
     */
    public static void fadeOut(View view, int delay, Runnable endAction) {
        if (view == null) {
            if (endAction != null) {
                endAction.run();
            }
        } else {
            // INVISIBLE is the end state here, so the view keeps its layout space after fading.
            fadeOut(view, delay, view.getContext().getResources().getInteger(R.integer.animation_duration), View.INVISIBLE, endAction);
        }
    }

    public static void fadeOut(final View view, int delay, int duration, final int endVisibility, final Runnable endAction) {

        if (view == null) {
            if (endAction != null) {
                endAction.run();
            }
            return;
        }

        // A view that is already hidden or fully transparent is skipped, and its end action still
        // runs.
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0.0f) {
            if (endAction != null) {
                endAction.run();
            }
            return;
        }

        view.animate().cancel();

        ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 1.0f, 0.0f);
        hideAnimator.setStartDelay(delay);
        hideAnimator.setDuration(duration);
        hideAnimator.setAutoCancel(true);
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The end visibility is applied in every case, including when autoCancel cancelled
                // the fade.
                view.setVisibility(endVisibility);
                if (endAction != null) {
                    endAction.run();
                }
            }
        });

        try {
            startWhenLaidOut(view, hideAnimator);
        } catch (IndexOutOfBoundsException e) {
            // Анимацию запустить не удалось, сразу выставляем конечную прозрачность
            view.setAlpha(0.0f);
        }
    }

    /**
     * Анимация исчезновения вью с полной непрозрачности до прозрачности.
     * @param view Вью, для которого применяется анимация
     * @param endAction Действие, которое выполняется после завершения анимации
     */
    public static void fadeOut(final View view, long delay, final Runnable endAction) {
        // This long-delay variant does not check for null. It resets alpha, visibility and
        // translation before fading, so it always starts from a fully shown, unshifted view.
        final int duration = view.getResources().getInteger(R.integer.animation_duration);
        view.animate().cancel();
        view.setAlpha(1.0f);
        view.setVisibility(View.VISIBLE);
        view.setTranslationY(0.0f);

        // The view fades while sliding up by its own height, for example from 0 to -120 for a view
        // 120 high. It stays VISIBLE at alpha 0 afterwards. withEndAction runs only if the
        // animation is not cancelled.
        view.animate().setStartDelay(delay).alpha(0.0f).translationY(-view.getHeight()).setDuration(duration).withEndAction(endAction).start();
    }

    public static void scaleIn(View view, int delay, int duration, Runnable endAction) {

        if (view == null) {
            if (endAction != null) {
                endAction.run();
            }
            return;
        }

        view.animate().cancel();
        view.setVisibility(View.VISIBLE);

        // A view left fully transparent by scaleOut or fadeOut is made opaque again so it is
        // animated in like any other.
        if (view.getAlpha() == 0.0f) {
            view.setAlpha(1.0f);
        }
        // This check always holds once alpha 0 has been reset to 1 above, so the else branch
        // applies only to alpha values outside 0 to 1.
        if (view.getAlpha() > 0.0f) {
            // Scaling needs a measured view, so an unlaid view waits for its next layout. Unlike
            // startWhenLaidOut, no layout is requested here.
            if (view.isLaidOut()) {
                applyScaleIn(view, delay, duration, View.VISIBLE, endAction);
            } else {
                view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        view.removeOnLayoutChangeListener(this);
                        applyScaleIn(view, delay, duration, View.VISIBLE, endAction);
                    }
                });
            }
        } else {
            if (endAction != null) {
                endAction.run();
            }
        }
    }

    public static void scaleOut(final View view, int delay, int duration, Runnable endAction) {

        if (view == null) {
            if (endAction != null) {
                endAction.run();
            }
            return;
        }

        view.animate().cancel();

        // A view already at alpha 0 is just made INVISIBLE without animating.
        if (view.getAlpha() > 0.0f) {
            if (view.isLaidOut()) {
                applyScaleOut(view, delay, duration, View.INVISIBLE, endAction);
            } else {
                view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        view.removeOnLayoutChangeListener(this);
                        applyScaleOut(view, delay, duration, View.INVISIBLE, endAction);
                    }
                });
            }
        } else {
            view.setVisibility(View.INVISIBLE);

            if (endAction != null) {
                endAction.run();
            }
        }
    }

    /**
     * The view starts at scale 0 and alpha 0 and grows to full size and opacity. The animation
     * starts on the next frame without an explicit start().
     */
    private static void applyScaleIn(final View view, int delay, int duration, final int endVisibility, final Runnable endAction) {
        view.setScaleY(0.0f);
        view.setScaleX(0.0f);
        view.setAlpha(0.0f);

        // The end action sets scale back to 1 even if the animation stopped short.
        view.animate().setStartDelay(delay).setDuration(duration).scaleX(1.0f).scaleY(1.0f).alpha(1.0f).withEndAction(() -> {
            view.setVisibility(endVisibility);
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);

            if (endAction != null) {
                endAction.run();
            }
        });
    }

    /**
     * The current scale is recorded so it can be restored after the view has grown to 2x and faded
     * out. For example, a view at scale 1 swells to 2, then returns to 1 while invisible and at
     * alpha 0. scaleIn and fadeIn later handle that alpha.
     */
    private static void applyScaleOut(final View view, int delay, int duration, final int endVisibility, final Runnable endAction) {
        final float initialScaleX = view.getScaleX();
        final float initalScaleY = view.getScaleY();

        view.animate().setStartDelay(delay).setDuration(duration).alpha(0.0f).scaleX(2.0f).scaleY(2.0f).withEndAction(() -> {
            view.setVisibility(endVisibility);
            view.setScaleX(initialScaleX);
            view.setScaleY(initalScaleY);

            if (endAction != null) {
                endAction.run();
            }
        });

    }

    public static void slideOut(final View actionsView, final View contentView, final Runnable endAction) {
        final int duration = actionsView.getResources().getInteger(R.integer.animation_duration);

        actionsView.animate().cancel();
        contentView.animate().cancel();

        // The height is read before animating. A view that has not been laid out has height 0 and
        // does not slide.
        final int actionsViewHeight = actionsView.getHeight();
        // The actions view slides up by its own height while fading, then becomes GONE.
        actionsView.animate().alpha(0.0f).translationY(-actionsViewHeight).setDuration(duration).withEndAction(() -> {
            actionsView.setVisibility(View.GONE);

            if (endAction != null) {
                endAction.run();
            }
        }).start();

        // The content view moves up by the same height in parallel, and its translation is reset
        // to 0 when its own animation ends.
        contentView.animate().translationY(-actionsViewHeight).setDuration(duration).withEndAction(() -> contentView.setTranslationY(0.0f)).start();
    }

    public static void slideIn(final View actionsView, final View contentView, final Runnable endAction) {
        final int duration = actionsView.getResources().getInteger(R.integer.animation_duration);
        // This is the reverse of slideOut: both views start shifted up by the actions view's
        // height and move back to 0, while the actions view also fades in.
        final int actionsViewHeight = actionsView.getHeight();

        actionsView.animate().cancel();
        actionsView.setAlpha(0.0f);
        actionsView.setVisibility(View.VISIBLE);
        actionsView.setTranslationY(-actionsViewHeight);
        actionsView.animate().alpha(1.0f).translationY(0.0f).setDuration(duration).withEndAction(endAction).start();

        contentView.animate().cancel();
        contentView.setTranslationY(-actionsViewHeight);
        contentView.animate().translationY(0.0f).setDuration(duration).start();
    }

    public static void fadeIn2(View view, Runnable completion) {
        // 0L selects the long-delay overload, so the view slides up from one view-height below
        // while fading in.
        fadeIn(view, 0L, completion);
    }

    public static void fadeIn(View view, long delay, final Runnable completion) {
        // This overload does not check for null. Cancelling first keeps an earlier
        // ViewPropertyAnimator run from overriding the new start values.
        view.animate().cancel();

        final int duration = view.getResources().getInteger(R.integer.animation_duration);
        applyFadeIn(view, delay, duration, completion);
    }

    /**
     * The view starts transparent and shifted down by its height, for example 50 for a view 50
     * high, and animates to alpha 1 and translation 0.
     */
    private static void applyFadeIn(View view, long delay, long duration, final Runnable completion) {
        view.setAlpha(0.0f);
        view.setVisibility(View.VISIBLE);
        view.setTranslationY(view.getHeight());

        view.animate().setStartDelay(delay).alpha(1.0f).translationY(0.0f).setDuration(duration).withEndAction(completion).start();
    }

    public static void fadeOut2(View view, Runnable completion) {
        // 0L selects the sliding long-delay fadeOut, which ends with the view shifted up by its
        // height and left VISIBLE at alpha 0.
        fadeOut(view, 0L, completion);
    }
}
