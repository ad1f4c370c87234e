/*
 * Handles a boolean callback for a FennoRia screen that it holds only weakly. On true it hides the
 * top and bottom ad areas; on either value it calls logger.dd with a fixed message.
 */
package app.config;

import com.fennoria.FennoRia;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import java.lang.ref.WeakReference;

public final class AdVisibilityHandler implements Function1<Boolean, Unit> {
	/**
	 * Weak, so this handler does not keep the screen alive; once the screen has been collected,
	 * invoke returns Unit without touching views or the logger.
	 */
	public final WeakReference paneRef;
	public final FennoRiaAdDelegateImpl delegate;

	public AdVisibilityHandler(WeakReference weakReference, FennoRiaAdDelegateImpl fennoRiaAdDelegateImpl) {
		this.paneRef = weakReference;
		this.delegate = fennoRiaAdDelegateImpl;
	}

	@Override
	public final Unit invoke(Boolean obj) {
		boolean booleanValue = obj.booleanValue();
		FennoRia fennoRia = (FennoRia) this.paneRef.get();
		if (fennoRia == null) {
			return Unit.INSTANCE;
		}
		FennoRiaAdDelegateImpl fennoRiaAdDelegateImpl = this.delegate;
		if (booleanValue) {
			fennoRiaAdDelegateImpl.logger.dd("\u8cfc\u8aad\u6e08\u307f\u306a\u306e\u3067\u5e83\u544a\u6d88\u53bb");
			// 8 is View.GONE, so both ad areas stop taking layout space. A false value never makes
			// them visible again.
			fennoRia.getBinding().drawerLayoutArea.topAdArea.setVisibility(8);
			fennoRia.getBinding().drawerLayoutArea.bottomAdArea.setVisibility(8);
		} else {
			fennoRiaAdDelegateImpl.logger.dd("未購読");
		}
		return Unit.INSTANCE;
	}
}
