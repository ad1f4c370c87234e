package app.navigation;

import app.args.ArgsProvider;

import app.functions.OneArgFunction;

public final class NavigationInvoker implements OneArgFunction {
    public final androidx.navigation.f_2 navigatorExtras;
    public final androidx.navigation.i_2 navigator;

    public NavigationInvoker(androidx.navigation.i_2 navigator, androidx.navigation.f_2 navigatorExtras) {
        this.navigator = navigator;
        this.navigatorExtras = navigatorExtras;
    }

    @Override
    public final Object invoke(Object o) {
        NavigationState navigationState = (NavigationState) o;
        // Calling getClass makes a null argument fail at once with NullPointerException.
        navigationState.getClass();
        // A state with no destination yields null and never reaches the navigator.
        if (navigationState.destination == null) {
            return null;
        }
        ArgsProvider argsProvider = navigationState.args;

        androidx.navigation.i_2 navigator = this.navigator;
        androidx.navigation.f_2 navigatorExtras = this.navigatorExtras;

        // Passes the current destination, the argument bundle and the stored extras to
        // navigator.c. Its null result also yields null.
        androidx.navigation.c_2 source = navigationState.destination;
        androidx.navigation.c_2 destination = navigator.c(source, argsProvider.getBundle(), navigatorExtras);
        if (destination == null) {
            return null;
        }
        // A result equal to the current destination returns the input state itself, with nothing
        // new built.
        if (destination.equals(source)) {
            return navigationState;
        }
        // Otherwise the destination and its a() of the bundle, fetched again, go to
        // navigator.b().a.
        return navigator.b().a(destination, destination.a(argsProvider.getBundle()));
    }
}
