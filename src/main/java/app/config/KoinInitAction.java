package app.config;

import collections.SetUtils;
import com.google.android.gms.internal.ads.th_2;
import com.fennoria.android_main.AppBase;
import com.fennoria.app_base.di.KoinCommonModule;
import com.fennoria.pf_fediverse.di.KoinFediverseModule;
import com.tortafen.App;
import core.UnitValue;
import app.di.AppModuleHolder;
import functions.OneArgFunction;
import injection.Koin;
import injection.KoinApplication;
import logging.Level;
import logging.Logger;
import modules.ModuleDefinition;
import app.startup.StartupLambda;

/**
 * Koin setup step run with the KoinApplication as its argument. It registers the Android Context
 * before the app's own modules and the shared modules, and returns UnitValue.
 */
public final class KoinInitAction implements OneArgFunction {
	public final App app;

	public KoinInitAction(App app) {
		this.app = app;
	}

	@Override
	public Object invoke(Object obj) {
		// A non-KoinApplication argument fails here with ClassCastException.
		KoinApplication setup = (KoinApplication) obj;
		int i = App.$stable;
		Koin koin = setup.koin;
		// Level is compared by enum order, so the message is logged only when the logger's level
		// is INFO or lower.
		if (koin.logger.level.compareTo(Level.INFO) <= 0) {
			Logger logger = koin.logger;
			logger.log(Level.INFO, "[init] declare Android Context");
		}
		AppBase appBase = app;
		// The context declaration is loaded first, so modules added later can resolve the Android
		// Context.
		StartupLambda startupLambda = new StartupLambda(appBase, 0);
		ModuleDefinition moduleDefinition = new ModuleDefinition(0);
		startupLambda.invoke(moduleDefinition);
		// The second argument is true.
		koin.loadModules(th_2.i(moduleDefinition), true);
		// The app's own module list from appBase.appModules() is added before the common,
		// fediverse and app-holder modules.
		setup.modules(th_2.i(appBase.appModules()));
		// These three modules are added as one list, after the app-specific modules.
		setup.modules(SetUtils.listOf(new ModuleDefinition[]{KoinCommonModule.INSTANCE.getModule(), KoinFediverseModule.INSTANCE.getModule(), AppModuleHolder.module}));
		return UnitValue.INSTANCE;
	}
}
