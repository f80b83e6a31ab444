// Stand-in for the inflater library com.minyushov.inflater (a context wrapper whose layout inflater
// asks view factories first and hands every inflated view to post-inflate hooks), which no registry
// serves; written from the app's callers.
package com.minyushov.inflater;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holder of the inflater wrapper, its builder and its two hooks.
 */
public final class a {

    private static final String[] PREFIXES = {"android.widget.", "android.view.", "android.webkit."};

    private a() {
    }

    /**
     * Makes a view for a tag, or returns null to leave it to the next factory or to the default
     * creation.
     */
    public interface b {
        View a(Context context, View parent, String name, AttributeSet attrs);
    }

    /**
     * Called with every view the wrapped inflater creates, and the attributes it was made from.
     */
    public interface c {
        void a(View view, AttributeSet attrs);
    }

    /**
     * Builder of the wrapped context: {@code new a_2(base).a(hook).a(factory).a()}.
     */
    public static final class a_2 {
        private final Context base;
        private final List<b> factories = new ArrayList<>();
        private final List<c> hooks = new ArrayList<>();

        public a_2(final Context base) {
            this.base = base;
        }

        public a_2 a(final c hook) {
            hooks.add(hook);
            return this;
        }

        public a_2 a(final b factory) {
            factories.add(factory);
            return this;
        }

        /** The wrapped context; its layout inflater uses the factories and hooks given. */
        public Context a() {
            return new InflaterContext(base, Collections.unmodifiableList(new ArrayList<>(factories)),
                    Collections.unmodifiableList(new ArrayList<>(hooks)));
        }
    }

    private static final class InflaterContext extends ContextWrapper {
        private final List<b> factories;
        private final List<c> hooks;
        private LayoutInflater inflater;

        InflaterContext(final Context base, final List<b> factories, final List<c> hooks) {
            super(base);
            this.factories = factories;
            this.hooks = hooks;
        }

        @Override
        public Object getSystemService(final String name) {
            if (LAYOUT_INFLATER_SERVICE.equals(name)) {
                if (inflater == null) {
                    inflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
                    inflater.setFactory2(new Factory(factories, hooks));
                }
                return inflater;
            }
            return super.getSystemService(name);
        }
    }

    private static final class Factory implements LayoutInflater.Factory2 {
        private final List<b> factories;
        private final List<c> hooks;

        Factory(final List<b> factories, final List<c> hooks) {
            this.factories = factories;
            this.hooks = hooks;
        }

        @Override
        public View onCreateView(final View parent, final String name, final Context context,
                                 final AttributeSet attrs) {
            View view = null;
            for (b factory : factories) {
                view = factory.a(context, parent, name, attrs);
                if (view != null) {
                    break;
                }
            }
            if (view == null && !"fragment".equals(name)) {
                view = create(name, context, attrs);
            }
            if (view != null) {
                for (c hook : hooks) {
                    hook.a(view, attrs);
                }
            }
            return view;
        }

        @Override
        public View onCreateView(final String name, final Context context, final AttributeSet attrs) {
            return onCreateView(null, name, context, attrs);
        }

        /** Creates the view as the inflater would; null leaves it to the inflater. */
        private View create(final String name, final Context context, final AttributeSet attrs) {
            if (name.indexOf('.') >= 0) {
                return tryCreate(name, null, context, attrs);
            }
            for (String prefix : PREFIXES) {
                final View view = tryCreate(name, prefix, context, attrs);
                if (view != null) {
                    return view;
                }
            }
            return null;
        }

        private View tryCreate(final String name, final String prefix, final Context context,
                               final AttributeSet attrs) {
            final Class<? extends View> type;
            try {
                type = Class.forName(prefix != null ? prefix + name : name, false,
                        context.getClassLoader()).asSubclass(View.class);
            } catch (ClassNotFoundException | ClassCastException e) {
                return null;
            }
            try {
                return type.getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
            } catch (java.lang.reflect.InvocationTargetException e) {
                final InflateException error = new InflateException("Error inflating class " + name);
                error.initCause(e.getCause());
                throw error;
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
    }
}
