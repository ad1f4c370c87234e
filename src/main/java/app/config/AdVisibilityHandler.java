package app.config;

import com.fennoria.FennoRia;
import core.UnitValue;
import functions.OneArgFunction;
import java.lang.ref.WeakReference;

/**
 * Ad-visibility callback. It holds the pane only weakly, so the callback does not keep the
 * activity alive.
 */
public final class AdVisibilityHandler implements OneArgFunction {
	public final WeakReference paneRef;
	public final FennoRiaAdDelegateImpl delegate;

	public AdVisibilityHandler(WeakReference weakReference, FennoRiaAdDelegateImpl fennoRiaAdDelegateImpl) {
		this.paneRef = weakReference;
		this.delegate = fennoRiaAdDelegateImpl;
	}

	@Override
	public final Object invoke(Object obj) {
		// The argument must be a non-null Boolean, and it is unboxed before the pane is checked.
		boolean booleanValue = ((Boolean) obj).booleanValue();
		FennoRia fennoRia = (FennoRia) this.paneRef.get();
		// If the pane has already been collected, nothing is logged or changed.
		if (fennoRia == null) {
			return UnitValue.INSTANCE;
		}
		FennoRiaAdDelegateImpl fennoRiaAdDelegateImpl = this.delegate;
		// True hides both ad areas. 8 is View.GONE, so the areas also give up their layout space.
		if (booleanValue) {
			fennoRiaAdDelegateImpl.logger.dd(new ValueSupplier(0));
			fennoRia.getBinding().drawerLayoutArea.topAdArea.setVisibility(8);
			fennoRia.getBinding().drawerLayoutArea.bottomAdArea.setVisibility(8);
		} else {
			fennoRiaAdDelegateImpl.logger.dd(new LazyValueProvider(0));
		}
		return UnitValue.INSTANCE;
	}
}
