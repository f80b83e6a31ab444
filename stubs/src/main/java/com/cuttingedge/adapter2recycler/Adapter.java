// Stand-in for the adapter and its builder of the adapter2recycler library
// (com.cuttingedge.adapter2recycler), which no registry serves; written from the app's callers.
package com.cuttingedge.adapter2recycler;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holder of the modular RecyclerView adapter and its builder.
 */
public final class Adapter {

    private Adapter() {
    }

    /**
     * A RecyclerView adapter that hands each item to the module registered for the item's class.
     * It attaches itself to the builder's RecyclerView.
     */
    public static class ModularAdapter<VH extends RecyclerView.ViewHolder, I extends a_2>
            extends RecyclerView.Adapter<VH> {

        private final List<com.cuttingedge.adapter2recycler.b.a> modules = new ArrayList<>();
        private final List<Class<?>> moduleItemTypes = new ArrayList<>();
        private final Map<Class<?>, Integer> viewTypes = new HashMap<>();
        private List<I> list;

        public ModularAdapter(final a<I> builder) {
            list = builder.list != null ? builder.list : new ArrayList<>();
            if (builder.recyclerView != null) {
                builder.recyclerView.setAdapter(this);
            }
        }

        /** The current items; the list is the adapter's own. */
        public List<I> getList() {
            return list;
        }

        /**
         * Replaces the items. With notify false the caller dispatches the change (a diff result);
         * otherwise the whole list is refreshed.
         */
        public void swap(final List<I> items, final boolean notify) {
            list = items != null ? new ArrayList<>(items) : new ArrayList<>();
            if (notify) {
                notifyDataSetChanged();
            }
        }

        /** Replaces the items and refreshes the whole list. */
        public void swap(final List<I> items) {
            swap(items, true);
        }

        /** Adds a module; used by the modules' registration. */
        public void addModule(final com.cuttingedge.adapter2recycler.b.a module) {
            modules.add(module);
            moduleItemTypes.add(itemTypeOf(module.getClass()));
            viewTypes.clear();
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public int getItemViewType(final int position) {
            final I item = list.get(position);
            final Class<?> itemClass = item.getClass();
            Integer type = viewTypes.get(itemClass);
            if (type == null) {
                type = findModule(itemClass);
                viewTypes.put(itemClass, type);
            }
            return type;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public VH onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            final com.cuttingedge.adapter2recycler.b.a module = modules.get(viewType);
            final VH holder = (VH) module.a(parent);
            if (module instanceof com.cuttingedge.adapter2recycler.b.c) {
                final com.cuttingedge.adapter2recycler.b.c listener =
                        (com.cuttingedge.adapter2recycler.b.c) module;
                holder.itemView.setOnClickListener(v -> {
                    final int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && position < list.size()) {
                        listener.a(list.get(position));
                    }
                });
            }
            return holder;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull final VH holder, final int position) {
            modules.get(holder.getItemViewType()).a(holder, list.get(position));
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull final VH holder, final int position,
                                     @NonNull final List<Object> payloads) {
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                modules.get(holder.getItemViewType()).a(holder, list.get(position), payloads);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewRecycled(@NonNull final VH holder) {
            final int viewType = holder.getItemViewType();
            if (viewType >= 0 && viewType < modules.size()) {
                modules.get(viewType).c(holder);
            }
        }

        /** The module whose item class is the closest match of the given class. */
        private int findModule(final Class<?> itemClass) {
            int found = -1;
            for (int i = 0; i < modules.size(); i++) {
                final Class<?> type = moduleItemTypes.get(i);
                if (type.isAssignableFrom(itemClass)
                        && (found < 0 || moduleItemTypes.get(found).isAssignableFrom(type)
                        && moduleItemTypes.get(found) != type)) {
                    found = i;
                }
            }
            if (found < 0) {
                throw new IllegalStateException("No module registered for " + itemClass.getName());
            }
            return found;
        }
    }

    /**
     * Builder of a {@link ModularAdapter} over a RecyclerView and an initial list.
     */
    public static class a<I extends a_2> {
        final RecyclerView recyclerView;
        final List<I> list;

        public a(final RecyclerView recyclerView, final List<I> list) {
            this.recyclerView = recyclerView;
            this.list = list;
        }

        /**
         * Builds the adapter, which attaches itself to the RecyclerView. The item type may be
         * narrowed to the one the caller's adapter holds.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <VH extends RecyclerView.ViewHolder, T extends I> ModularAdapter<VH, T> a() {
            return new ModularAdapter<>((a<T>) (a) this);
        }
    }

    /**
     * Same as {@link a}, with {@link #build()}.
     */
    public static class Builder<I extends a_2> extends a<I> {
        public Builder(final RecyclerView recyclerView, final List<I> list) {
            super(recyclerView, list);
        }

        public <VH extends RecyclerView.ViewHolder, T extends I> ModularAdapter<VH, T> build() {
            return a();
        }
    }

    /**
     * The item class a module binds, read from the module class: the first item-typed type
     * argument of its superclasses and interfaces (nearest first), else the bound of an item-typed
     * type variable, else the item parameter of a typed bind method (holder, item), else a nested
     * item class; modules that name none bind any item no other module takes.
     */
    static Class<?> itemTypeOf(final Class<?> moduleClass) {
        Class<?> bound = null;
        for (Class<?> c = moduleClass; c != null && c != Object.class; c = c.getSuperclass()) {
            final List<Type> supers = new ArrayList<>();
            supers.add(c.getGenericSuperclass());
            for (Type t : c.getGenericInterfaces()) {
                supers.add(t);
            }
            for (Type t : supers) {
                if (!(t instanceof ParameterizedType)) {
                    continue;
                }
                for (Type arg : ((ParameterizedType) t).getActualTypeArguments()) {
                    final Class<?> argClass = rawClass(arg);
                    if (isSpecificItem(argClass)) {
                        return argClass;
                    }
                    if (bound == null && arg instanceof TypeVariable) {
                        for (Type b : ((TypeVariable<?>) arg).getBounds()) {
                            if (isSpecificItem(rawClass(b))) {
                                bound = rawClass(b);
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (bound != null) {
            return bound;
        }
        for (Class<?> c = moduleClass;
             c != null && c != com.cuttingedge.adapter2recycler.b.a.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                final Class<?>[] params = m.getParameterTypes();
                if (!m.isBridge() && params.length == 2
                        && RecyclerView.ViewHolder.class.isAssignableFrom(params[0])
                        && isSpecificItem(params[1])) {
                    return params[1];
                }
            }
            for (Class<?> nested : c.getDeclaredClasses()) {
                if (isSpecificItem(nested)) {
                    return nested;
                }
            }
        }
        return a_2.class;
    }

    private static boolean isSpecificItem(final Class<?> type) {
        return type != null && type != a_2.class && a_2.class.isAssignableFrom(type);
    }

    private static Class<?> rawClass(final Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return rawClass(((ParameterizedType) type).getRawType());
        }
        return null;
    }
}
