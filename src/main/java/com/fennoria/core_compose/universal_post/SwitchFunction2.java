/*
 * Either forwards a post and its list index (index 0) or, for any other index, turns an
 * AnnotatedString.Range into a saved record. The save path sorts the range item into an
 * AnnotationType, saves the item with the matching Saver from Savers using the holder passed as
 * the first argument, and hands the type, the saved value, the offsets and the tag to th_2.c.
 */
package com.fennoria.core_compose.universal_post;

import com.google.android.gms.internal.ads.th_2;
import com.google.android.gms.internal.measurement.w9_2;
import com.fennoria.core.universal_post.UniversalPost;

import kotlin.jvm.functions.Function2;

import text.AnnotatedString;
import text.AnnotationType;
import text.LinkAnnotation;
import text.ParagraphStyle;
import text.Savers;
import text.SpanStyle;
import text.StringAnnotation;
import text.UrlAnnotation;
import text.VerbatimTtsAnnotation;

import util.BranchErrors;

// Dispatches to one of several two-argument callbacks, chosen by $caseIndex
public final class SwitchFunction2 implements Function2 {

    public final int $caseIndex;

    public SwitchFunction2(int i) {
        this.$caseIndex = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$caseIndex) {
            case 0:
                return UniversalPostListContent2Kt.onPostAtIndex((UniversalPost) obj, (Integer) obj2);
            default:
                // Saves an annotated range as [type, saved item, start, end, tag]
                v1.ComposerStateHolder composerStateHolder = (v1.ComposerStateHolder) obj;
                AnnotatedString.Range range = (AnnotatedString.Range) obj2;
                Object item = range.item;
                // The instanceof checks run in order and the first match wins: a SpanStyle item
                // yields Span, a LinkAnnotation.Clickable yields Clickable, and an item of any
                // other class yields null.
                AnnotationType annotationType = item instanceof ParagraphStyle ? AnnotationType.Paragraph : item instanceof SpanStyle ? AnnotationType.Span : item instanceof VerbatimTtsAnnotation ? AnnotationType.VerbatimTts : item instanceof UrlAnnotation ? AnnotationType.Url : item instanceof LinkAnnotation.Url ? AnnotationType.Link : item instanceof LinkAnnotation.Clickable ? AnnotationType.Clickable : item instanceof StringAnnotation ? AnnotationType.String : null;
                if (annotationType == null) {
                    // An unrecognized item type goes to BranchErrors.noBranchMatched; the null
                    // return below is reached only if that call returns.
                    BranchErrors.noBranchMatched();
                    return null;
                }
                Object saved;
                // Each style or annotation kind has its own Saver, so the cast in each case must
                // agree with the type chosen above, or a ClassCastException follows.
                switch (annotationType) {
                    case Paragraph:
                        saved = Savers.save((ParagraphStyle) item, Savers.paragraphStyleSaver, composerStateHolder);
                        break;
                    case Span:
                        saved = Savers.save((SpanStyle) item, Savers.spanStyleSaver, composerStateHolder);
                        break;
                    case VerbatimTts:
                        saved = Savers.save((VerbatimTtsAnnotation) item, Savers.verbatimTtsAnnotationSaver, composerStateHolder);
                        break;
                    case Url:
                        saved = Savers.save((UrlAnnotation) item, Savers.urlAnnotationSaver, composerStateHolder);
                        break;
                    case Link:
                        saved = Savers.save((LinkAnnotation.Url) item, Savers.linkSaver, composerStateHolder);
                        break;
                    case Clickable:
                        saved = Savers.save((LinkAnnotation.Clickable) item, Savers.clickableSaver, composerStateHolder);
                        break;
                    case String:
                        // String annotations need no Saver: their plain value is stored as is.
                        saved = ((StringAnnotation) item).value;
                        break;
                    // Reached only for an AnnotationType value not listed in the cases above.
                    default:
                        w9_2.c();
                        return null;
                }
                // start, end and tag are copied from the range unchanged, so a range over 2..5 is
                // saved with 2 and 5.
                return th_2.c(annotationType, saved, range.start, range.end, range.tag);
        }
    }
}
