/*
 * A one-argument function whose body is fixed by the id given at construction: id 0 applies the
 * stored function and then the stored configurer to the same builder and returns Unit, while any
 * other id passes a String, the stored function and the stored action context to limitTextInput.
 */
package app.dispatch5;

import clientconfig.ClientConfigurer;

import com.fennoria.publish_cross.compose.AttachedMediaDetailDialogKt;

import cs.a0_2;

import functions.OneArgFunction;

import lang.UnitValue;

import runtime.ActionContext;

public final class ChainedConsumer implements OneArgFunction {
    public final OneArgFunction first;
    public final Object second;
    public final int third;

    public ChainedConsumer(int i, Object obj, OneArgFunction obj2) {
        this.third = i;
        this.second = obj;
        this.first = obj2;
    }

    @Override // functions.OneArgFunction
    public final Object invoke(Object obj) {
        // One class serves several lambdas; the id picks the body.
        switch (this.third) {
            case 0:
                a0_2.a_2 builder = (a0_2.a_2) obj;
                this.first.invoke(builder);
                ((ClientConfigurer) this.second).invoke(builder);
                return UnitValue.INSTANCE;
            default:
                String str = (String) obj;
                return AttachedMediaDetailDialogKt.limitTextInput(this.first, (ActionContext) this.second, str);
        }
    }
}
