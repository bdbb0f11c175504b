package com.bumptech.glide.util.pool;

/** Stand-in for Glide's StateVerifier: keeps whether its object is released; throwIfRecycled() throws then. */
public abstract class StateVerifier {
    private StateVerifier() {
    }

    public static StateVerifier newInstance() {
        return new DefaultStateVerifier();
    }

    public abstract void throwIfRecycled();

    public abstract void setRecycled(boolean isRecycled);

    private static class DefaultStateVerifier extends StateVerifier {
        private volatile boolean liberado;

        @Override
        public void throwIfRecycled() {
            if (liberado) throw new IllegalStateException("Already released");
        }

        @Override
        public void setRecycled(boolean isRecycled) {
            liberado = isRecycled;
        }
    }
}
