/*
 * A zero-argument callback whose work depends on kind. Kind 0 moves a scroll state by a step that
 * is capped. Kind 1 and every other kind pass the captured target and argument to a presenter
 * method and return its result. All fields are final, so an instance runs the same branch every
 * time.
 */
package app.wrapper;

import com.fennoria.core_compose.account_relationship_dialog.MultiAccountRelationManagerPresenter;
import com.fennoria.pf_bsky.timeline.presenter.SearchAroundPostsPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

// Runs one of several actions, chosen by kind, on the captured target and argument.
public final class DelegatingAction implements Function0 {

    public final int kind;

    public final Object target;
    public final Object argument;

    public DelegatingAction(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }


    @Override
    public Object invoke() {
        // Only kinds 0 and 1 have their own cases; every other value, negative ones included, goes
        // to the default branch.
        switch (kind) {
            case 0:
                {
                    xa.d_2 scrollState = (xa.d_2) target;
                    ya.f_2 settings = (ya.f_2) argument;
                    // The update happens between s(true) and s(false), so the calls stay in that
                    // order.
                    scrollState.s(true);
                    // The new value is b() plus the settings' t_3, capped at g(). For example,
                    // b()=10, t_3=5 and g()=12 give 12.
                    scrollState.r((float) Math.min(scrollState.g(), scrollState.b() + settings.t_3));
                    scrollState.s(false);
                    return Unit.INSTANCE;
                }
            case 1:
                return MultiAccountRelationManagerPresenter.onRelationsLoaded((MultiAccountRelationManagerPresenter) target, (Function0) argument);
            default:
                // The casts throw ClassCastException unless target is a profile view and argument
                // is a feed view post.
                return SearchAroundPostsPresenter.searchAroundPosts((ActorDefsProfileViewBasic) target, (FeedDefsFeedViewPost) argument);
        }
    }
}
