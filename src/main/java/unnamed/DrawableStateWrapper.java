/*
 * Acts as a Drawable.ConstantState in one of two modes, chosen by the constructor. With a wrapped
 * ConstantState (kind 0), each newDrawable overload builds a fresh DelegateDrawable around a new
 * drawable from that state. In that mode, changing configurations and theming also come from the
 * wrapped state. With a BaseDrawable (kind 1), newDrawable() returns that same instance. The other
 * overloads use the ConstantState defaults, which call newDrawable() and so return it as well.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class DrawableStateWrapper extends Drawable.ConstantState {
    public final int kind;
    /**
     * Holds either a Drawable.ConstantState or a BaseDrawable. kind says which one, and every cast
     * below depends on it.
     */
    public final Object wrapped;

    public DrawableStateWrapper(Drawable.ConstantState state) {
        this.kind = 0;
        this.wrapped = state;
    }

    public DrawableStateWrapper(BaseDrawable drawable) {
        this.kind = 1;
        this.wrapped = drawable;
    }

    @Override
    public final Drawable newDrawable() {
        switch (this.kind) {
            case 0 -> {
                DelegateDrawable drawable = new DelegateDrawable(null);
                drawable.delegate = ((Drawable.ConstantState) this.wrapped).newDrawable();
                // The inner drawable is wired to the wrapper's callback field, so its invalidation
                // calls go through the wrapper.
                drawable.delegate.setCallback(drawable.callback);
                return drawable;
            }
            default -> {
                // Hands out the same instance on every call rather than a copy, so all users share
                // its state.
                return (BaseDrawable) this.wrapped;
            }
        }
    }

    @Override
    public Drawable newDrawable(Resources resources) {
        switch (this.kind) {
            case 0 -> {
                DelegateDrawable drawable = new DelegateDrawable(null);
                drawable.delegate = ((Drawable.ConstantState) this.wrapped).newDrawable(resources);
                drawable.delegate.setCallback(drawable.callback);
                return drawable;
            }
            default -> {
                return super.newDrawable(resources);
            }
        }
    }

    @Override
    public Drawable newDrawable(Resources resources, Resources.Theme theme) {
        switch (this.kind) {
            case 0 -> {
                DelegateDrawable drawable = new DelegateDrawable(null);
                drawable.delegate = ((Drawable.ConstantState) this.wrapped).newDrawable(resources, theme);
                drawable.delegate.setCallback(drawable.callback);
                return drawable;
            }
            default -> {
                return super.newDrawable(resources, theme);
            }
        }
    }

    @Override
    public final int getChangingConfigurations() {
        switch (this.kind) {
            case 0 -> {
                return ((Drawable.ConstantState) this.wrapped).getChangingConfigurations();
            }
            default -> {
                // Reports no configuration changes for the BaseDrawable mode.
                return 0;
            }
        }
    }

    @Override
    public boolean canApplyTheme() {
        switch (this.kind) {
            case 0 -> {
                return ((Drawable.ConstantState) this.wrapped).canApplyTheme();
            }
            default -> {
                return super.canApplyTheme();
            }
        }
    }
}
