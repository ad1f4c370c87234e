/*
 * Configures a Koin application in two steps. It first registers a module filled by StartupLambda
 * with the app, then declares the app's own modules plus the common, fediverse and holder modules.
 */
package app.config;

import kotlin.collections.CollectionsKt;
import com.fennoria.app_base.di.KoinCommonModule;
import com.fennoria.pf_fediverse.di.KoinFediverseModule;
import com.tortafen.App;
import kotlin.Unit;
import app.di.AppModuleHolder;
import kotlin.jvm.functions.Function1;
import org.koin.core.Koin;
import org.koin.core.KoinApplication;
import org.koin.core.logger.Level;
import org.koin.core.module.Module;
import app.startup.StartupLambda;

public final class KoinInitAction implements Function1<KoinApplication, Unit> {
	public final App app;

	public KoinInitAction(App app) {
		this.app = app;
	}

	@Override
	public Unit invoke(KoinApplication setup) {
		Koin koin = setup.getKoin();
		// Level is ordered from most verbose, so this message appears only when the configured
		// level is INFO or more verbose.
		if (koin.getLogger().getLevel().compareTo(Level.INFO) <= 0) {
			koin.getLogger().log(Level.INFO, "[init] declare Android Context");
		}
		StartupLambda startupLambda = new StartupLambda(app, 0);
		// A module not created at start; StartupLambda, built with the app and 0, fills in its
		// definitions before it is loaded.
		Module moduleDefinition = new Module(false);
		startupLambda.invoke(moduleDefinition);
		// Loaded right away with overrides allowed (true) and no eager instance creation (false).
		koin.loadModules(CollectionsKt.listOf(moduleDefinition), true, false);
		// The app's own module list from app.appModules() is added before the common,
		// fediverse and app-holder modules.
		setup.modules(CollectionsKt.listOf(app.appModules()));
		setup.modules(CollectionsKt.listOf(new Module[]{KoinCommonModule.INSTANCE.getModule(), KoinFediverseModule.INSTANCE.getModule(), AppModuleHolder.module}));
		return Unit.INSTANCE;
	}
}
