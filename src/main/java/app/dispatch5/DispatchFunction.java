/*
 * A one-argument function with four bodies selected by classId: 0 ignores its argument and returns
 * Unit, 1 and 2 hand an Integer or a TPAccount to static helpers and return their result, and the
 * rest write into a flow scope.
 */
package app.dispatch5;

import com.fennoria.config_impl.compose2.CmpSettingsScreenKt;
import com.fennoria.core_compose.PreviewThemeDesignContentKt;
import com.fennoria.db.AccountTabInfoOrQuoteFunction;
import com.fennoria.domain.TPAccount;

import flow.ChannelFlowScope;
import flow.ModuleRegistry;

import functions.OneArgFunction;

import lang.UnitValue;

public final class DispatchFunction implements OneArgFunction {
    public final int classId;

    public DispatchFunction(int i) {
        this.classId = i;
    }

    @Override // functions.OneArgFunction
    public final Object invoke(Object obj) {
        // One class serves several lambdas; the id picks the body.
        switch (this.classId) {
            case 0:
                return UnitValue.INSTANCE;
            case 1:
                return CmpSettingsScreenKt.setActionButtonSizePercent((Integer) obj);
            case 2:
                return PreviewThemeDesignContentKt.emptyAccountAction((TPAccount) obj);
            default:
                // Every classId from 3 up and every negative one reaches this body; the open
                // marker, the colon and the close marker are written before the items are
                // appended.
                ChannelFlowScope.ChannelFlowScopeImpl channelFlowScopeImpl = (ChannelFlowScope.ChannelFlowScopeImpl) obj;
                channelFlowScopeImpl.appendOpen();
                ModuleRegistry.appendChar(channelFlowScopeImpl, ':');
                channelFlowScopeImpl.appendClose();
                ModuleRegistry.appendItems(channelFlowScopeImpl, "", new AccountTabInfoOrQuoteFunction(2));
                return UnitValue.INSTANCE;
        }
    }
}
