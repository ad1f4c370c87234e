/*
 * SAX callback that builds a VastRoot from a VAST XML stream. Start tags of container elements
 * push a builder on the node stack; their end tags pop it and hand it to a consumer, while leaf
 * elements write their trimmed text into whichever builder is directly on top. Every start tag
 * also pushes a copy of its attributes, popped at the matching end tag, so leaf elements can read
 * their own attributes there. After parsing, the result sits in vast and the last reported parse
 * error in parseError.
 */
package app.vast;

import app.concurrency.SubscriptionBinder;
import com.fennoria.pf_fediverse.mst_list_edit_dialog.MstListEditDialogResultListener;
import com.fennoria.publish_common.presenter.PublishActivityCallback;
import com.fennoria.publish_common.presenter.PublishPickerCallback;
import com.fennoria.publish_common.usecase.VideoAttachListConsumer;
import com.fennoria.publish_common.usecase.VideoAttachStringSetter;
import com.fennoria.publish_common.usecase.VideoAttachValueSetter;
import com.fennoria.publish_mky.MisskeyPublishCallback;
import consumers.AdSystemSetter;

import java.util.ArrayDeque;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

import model.Ad;
import model.AdSystem;
import model.CompanionAd;
import model.CompanionAds;
import model.Creative;
import model.ImpressionTag;
import model.InlineAd;
import model.LinearAd;
import model.MediaFile;
import model.NonLinearAd;
import model.StaticResource;
import model.TrackingEvent;
import model.VastError;
import model.VastRoot;
import model.VideoClicks;
import model.WrapperAd;
import result.MaybeValue;

public final class VastSaxHandler extends DefaultHandler {
    /**
     * Null until a closing VAST tag finds the root builder on top of the stack; reset to null at
     * each startDocument.
     */
    public VastRoot vast;
    /**
     * Last error or fatal error reported by the parser, or null; a later report overwrites an
     * earlier one.
     */
    public SAXParseException parseError;
    /**
     * Character data since the most recent start tag; cleared only at start tags, so at a leaf's
     * end tag it holds exactly that leaf's text.
     */
    public final StringBuilder text;
    /**
     * Stack of builders for open container elements; elements without a case in startElement push
     * nothing, so a builder for an outer element can still be on top for an inner leaf.
     */
    public final ArrayDeque nodes;
    /**
     * One entry per open element of any kind, so its depth matches the nesting depth of the XML.
     */
    public final ArrayDeque attributeStack;

    public VastSaxHandler() {
        text = new StringBuilder();
        nodes = new ArrayDeque();
        attributeStack = new ArrayDeque();
    }

    @Override
    public void startDocument() throws SAXException {
        // Clearing all state here lets one handler parse several documents in turn.
        super.startDocument();
        text.setLength(0);
        nodes.clear();
        attributeStack.clear();
        vast = null;
        parseError = null;
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
        // Only the working stacks and text are cleared; vast and parseError survive for reading
        // after the parse.
        text.setLength(0);
        nodes.clear();
        attributeStack.clear();
    }

    @Override
    public void startElement(final String uri, final String localName,
            final String tag, final Attributes attributes) {
        // Clearing here means a parent's buffered text is lost when a child starts, so only leaf
        // elements get meaningful content.
        text.setLength(0);
        // The attributes are copied because a SAX parser may reuse the Attributes object after
        // this method returns.
        final AttributesImpl attrs = new AttributesImpl(attributes);
        attributeStack.push(attrs);
        // Matching is on the qualified name, so a namespace-prefixed tag such as v:Ad falls to the
        // default case.
        switch (tag) {
            case "VAST": {
                final String versionStr = attributes.getValue("version");
                // A missing version attribute becomes an empty string rather than null.
                final String version = versionStr == null ? "" : versionStr;
                final VastRoot.VastRootBuilder builder = new VastRoot.VastRootBuilder();
                builder.ads = new ArrayList();
                builder.version = version;
                // The root builder's ads list is created here, since AddAdConsumer appends to it
                // as each Ad closes.
                nodes.push(builder);
            }
            break;
            case "InLine": {
                // InLine and Wrapper builders are pushed on top of the Ad builder, so an Ad's
                // children see the inline or wrapper builder, not the Ad.
                nodes.push(new InlineAd.InlineAdBuilder());
            }
            break;
            case "Wrapper": {
                nodes.push(new WrapperAd.WrapperAdBuilder());
            }
            break;
            case "Ad": {
                nodes.push(new Ad.AdBuilder());
            }
            break;
            case "Linear": {
                nodes.push(new LinearAd.LinearAdBuilder());
            }
            break;
            case "NonLinear": {
                final NonLinearAd.NonLinearAdBuilder builder = new NonLinearAd.NonLinearAdBuilder();
                builder.width = attributes.getValue("width");
                builder.height = attributes.getValue("height");
                builder.expandedWidth = attributes.getValue("expandedWidth");
                builder.expandedHeight = attributes.getValue("expandedHeight");
                // Boolean attributes become TRUE, FALSE or null; see getBooleanAttribute.
                builder.scalable = getBooleanAttribute(attributes, "scalable");
                builder.maintainAspectRatio = getBooleanAttribute(attributes, "maintainAspectRatio");
                builder.minSuggestedDuration = attributes.getValue("minSuggestedDuration");
                builder.apiFramework = attributes.getValue("apiFramework");
                nodes.push(builder);
            }
            break;
            case "CompanionAds": {
                nodes.push(new CompanionAds.CompanionAdsBuilder());
            }
            break;
            case "Companion": {
                final String compWidth = attributes.getValue("width");
                final String compHeight = attributes.getValue("height");
                // A Companion without both width and height pushes no builder, so its child
                // resources and its end tag find no CompanionAdBuilder on top and are dropped.
                if (compWidth != null && compHeight != null) {
                    final CompanionAd.CompanionAdBuilder builder = new CompanionAd.CompanionAdBuilder(compWidth, compHeight);
                    builder.id = attributes.getValue("id");
                    builder.assetWidth = attributes.getValue("assetWidth");
                    builder.assetHeight = attributes.getValue("assetHeight");
                    builder.expandedWidth = attributes.getValue("expandedWidth");
                    builder.expandedHeight = attributes.getValue("expandedHeight");
                    builder.apiFramework = attributes.getValue("apiFramework");
                    builder.adSlotId = attributes.getValue("adSlotID");
                    nodes.push(builder);
                }
            }
            break;
            case "Creative": {
                final Creative.CreativeBuilder builder = new Creative.CreativeBuilder();
                builder.adId = attributes.getValue("adId");
                builder.sequence = attributes.getValue("sequence");
                nodes.push(builder);
            }
            break;
            case "VideoClicks": {
                nodes.push(new VideoClicks.VideoClicksBuilder());
            }
            break;
            // Leaf elements push nothing; their data is taken at the end tag.
            default:
                break;
        }
    }

    @Override
    public void endElement(final String uri, final String localName, final String tag) {
        // Trimmed, so surrounding whitespace and line breaks of pretty-printed XML are not kept.
        final String tagContent = text.toString().trim();
        final AttributesImpl popped = (AttributesImpl) attributeStack.poll();
        // An empty attribute stack means no start tag is open, so the end tag is ignored.
        if (popped == null) {
            return;
        }
        switch (tag) {
            case "InLine": {
                // Closing a container pops its builder only when it is directly on top; otherwise
                // popNode returns empty and the stack is left as it is.
                popNode(InlineAd.InlineAdBuilder.class).ifPresent(
                        new com.socdm.d.adgeneration.nativead.c_2(this, 1));
            }
            break;
            case "VideoClicks": {
                popNode(VideoClicks.VideoClicksBuilder.class).ifPresent(
                        new VideoClicksConsumer(this));
            }
            break;
            case "Linear": {
                popNode(LinearAd.LinearAdBuilder.class).ifPresent(
                        new MstListEditDialogResultListener(this));
            }
            break;
            case "Duration": {
                // Duration is applied only while a LinearAdBuilder is on top of the stack.
                peekNode(LinearAd.LinearAdBuilder.class).ifPresent(
                        new DurationSetter(tagContent));
            }
            break;
            case "AdSystem": {
                // The version comes from the AdSystem element's own attributes, popped above.
                final AdSystem.AdSystemBuilder builder = new AdSystem.AdSystemBuilder(tagContent);
                builder.version = popped.getValue("version");
                final AdSystem adSystem = new AdSystem(builder);
                // Only one builder can be on top, so the AdSystem goes to the wrapper or to the
                // inline ad, never both.
                final WrapperAd.WrapperAdBuilder wrapperBuilder = (WrapperAd.WrapperAdBuilder) peekNode(WrapperAd.WrapperAdBuilder.class).value;
                if (wrapperBuilder != null) {
                    wrapperBuilder.adSystem = adSystem;
                }
                peekNode(InlineAd.InlineAdBuilder.class).ifPresent(new AdSystemSetter(adSystem));
            }
            break;
            case "Wrapper": {
                popNode(WrapperAd.WrapperAdBuilder.class).ifPresent(
                        new PublishActivityCallback(this));
            }
            break;
            case "ClickThrough": {
                peekNode(VideoClicks.VideoClicksBuilder.class).ifPresent(
                        new ClickThroughSetter(tagContent));
            }
            break;
            case "VASTAdTagURI": {
                // The tag URI text is trimmed here, before any later use as a URL.
                peekNode(WrapperAd.WrapperAdBuilder.class).ifPresent(
                        new AdTagUriSetter(tagContent));
            }
            break;
            case "IFrameResource": {
                // Resource elements go to a NonLinear or a Companion builder, whichever is on top.
                final NonLinearAd.NonLinearAdBuilder parent = (NonLinearAd.NonLinearAdBuilder) peekNode(NonLinearAd.NonLinearAdBuilder.class).value;
                if (parent != null) {
                    parent.iFrameResource = tagContent;
                }
                peekNode(CompanionAd.CompanionAdBuilder.class).ifPresent(
                        new UrlFieldSetter(tagContent));
            }
            break;
            case "CompanionClickThrough": {
                peekNode(CompanionAd.CompanionAdBuilder.class).ifPresent(
                        new ContentFieldSetter(tagContent));
            }
            break;
            case "MediaFile": {
                final String type = popped.getValue("type");
                final String delivery = popped.getValue("delivery");
                // A MediaFile without both type and delivery is skipped entirely.
                if (type == null || delivery == null) {
                    break;
                }
                final MediaFile.MediaFileBuilder builder = new MediaFile.MediaFileBuilder(delivery, type, tagContent);
                builder.width = popped.getValue("width");
                builder.height = popped.getValue("height");
                builder.codec = popped.getValue("codec");
                builder.id = popped.getValue("id");
                builder.bitrate = popped.getValue("bitrate");
                builder.minBitrate = popped.getValue("minBitrate");
                builder.maxBitrate = popped.getValue("maxBitrate");
                builder.scalable = getBooleanAttribute(popped, "scalable");
                builder.maintainAspectRatio = getBooleanAttribute(popped, "maintainAspectRatio");
                builder.apiFramework = popped.getValue("apiFramework");
                final MediaFile file = new MediaFile(builder);
                // MediaFiles has no case in startElement, so inside Linear/MediaFiles/MediaFile
                // the Linear builder is still on top here.
                peekNode(LinearAd.LinearAdBuilder.class).ifPresent(new ItemListAdder(file));
            }
            break;
            case "CustomClick": {
                peekNode(VideoClicks.VideoClicksBuilder.class).ifPresent(
                        new StringListAdder(tagContent));
            }
            break;
            case "Description": {
                peekNode(InlineAd.InlineAdBuilder.class).ifPresent(
                        new DescriptionSetter(tagContent));
            }
            break;
            case "Ad": {
                // The finished Ad is appended to the root only if the VAST root builder is on top
                // after the pop.
                popNode(Ad.AdBuilder.class).ifPresent(new AddAdConsumer(this));
            }
            break;
            case "VAST": {
                // Only now is vast set; a document whose VAST end tag is never reached leaves it
                // null.
                popNode(VastRoot.VastRootBuilder.class).ifPresent(new VastBuilderConsumer(this));
            }
            break;
            case "Error": {
                final VastError.VastErrorBuilder errorBuilder = new VastError.VastErrorBuilder(tagContent);
                final VastError err = new VastError(errorBuilder);
                // Error text is added to the inline ad if its builder is on top, else to a wrapper
                // builder on top; elsewhere it is dropped.
                final InlineAd.InlineAdBuilder inlineBuilder = (InlineAd.InlineAdBuilder) peekNode(InlineAd.InlineAdBuilder.class).value;
                if (inlineBuilder != null) {
                    inlineBuilder.errors.add(err);
                }
                peekNode(WrapperAd.WrapperAdBuilder.class).ifPresent(new AddErrorConsumer(err));
            }
            break;
            case "NonLinearClickThrough": {
                peekNode(NonLinearAd.NonLinearAdBuilder.class).ifPresent(
                        new LabelFieldSetter(tagContent));
            }
            break;
            case "AdTitle": {
                peekNode(InlineAd.InlineAdBuilder.class).ifPresent(
                        new VideoAttachStringSetter(tagContent));
            }
            break;
            case "Companion": {
                popNode(CompanionAd.CompanionAdBuilder.class).ifPresent(
                        new com.socdm.d.adgeneration.viewable.c_2(this));
            }
            break;
            case "StaticResource": {
                final String creativeType = popped.getValue("creativeType");
                // A StaticResource without creativeType is skipped.
                if (creativeType == null) {
                    break;
                }
                final StaticResource.StaticResourceBuilder builder = new StaticResource.StaticResourceBuilder(creativeType, tagContent);
                final StaticResource resource = new StaticResource(builder);
                final NonLinearAd.NonLinearAdBuilder parent = (NonLinearAd.NonLinearAdBuilder) peekNode(NonLinearAd.NonLinearAdBuilder.class).value;
                if (parent != null) {
                    parent.staticResource = resource;
                }
                peekNode(CompanionAd.CompanionAdBuilder.class).ifPresent(new VideoAttachValueSetter(resource));
            }
            break;
            case "CompanionAds": {
                popNode(CompanionAds.CompanionAdsBuilder.class).ifPresent(
                        new com.socdm.d.adgeneration.mediation.a_2(this));
            }
            break;
            case "Tracking": {
                final String event = popped.getValue("event");
                // A Tracking element without an event attribute is skipped.
                if (event == null) {
                    break;
                }
                final TrackingEvent.TrackingEventBuilder builder = new TrackingEvent.TrackingEventBuilder(event, tagContent);
                final TrackingEvent trackingEvent = new TrackingEvent(builder);
                // E.g. Linear/TrackingEvents/Tracking event=start: TrackingEvents pushes nothing,
                // so the event lands in the Linear builder.
                final LinearAd.LinearAdBuilder parent = (LinearAd.LinearAdBuilder) peekNode(LinearAd.LinearAdBuilder.class).value;
                if (parent != null) {
                    parent.trackingEvents.add(trackingEvent);
                }
                peekNode(CompanionAd.CompanionAdBuilder.class).ifPresent(new MediaFileAdder(trackingEvent));
            }
            break;
            case "NonLinearClickTracking": {
                peekNode(NonLinearAd.NonLinearAdBuilder.class).ifPresent(
                        new VideoAttachListConsumer(tagContent));
            }
            break;
            case "CompanionClickTracking": {
                peekNode(CompanionAd.CompanionAdBuilder.class).ifPresent(
                        new TextAppender(tagContent));
            }
            break;
            case "Creative": {
                popNode(Creative.CreativeBuilder.class).ifPresent(new TrackingAdder(this));
            }
            break;
            case "HTMLResource": {
                final NonLinearAd.NonLinearAdBuilder parent = (NonLinearAd.NonLinearAdBuilder) peekNode(NonLinearAd.NonLinearAdBuilder.class).value;
                if (parent != null) {
                    parent.htmlResource = tagContent;
                }
                peekNode(CompanionAd.CompanionAdBuilder.class).ifPresent(
                        new MisskeyPublishCallback(tagContent));
            }
            break;
            case "NonLinear": {
                popNode(NonLinearAd.NonLinearAdBuilder.class).ifPresent(new SubscriptionBinder(this));
            }
            break;
            case "ClickTracking": {
                peekNode(VideoClicks.VideoClicksBuilder.class).ifPresent(
                        new PublishPickerCallback(tagContent));
            }
            break;
            case "Impression": {
                final ImpressionTag.ImpressionTagBuilder tagBuilder = new ImpressionTag.ImpressionTagBuilder(tagContent);
                // The impression's id attribute is optional and may stay null.
                tagBuilder.id = popped.getValue("id");
                final ImpressionTag imp = new ImpressionTag(tagBuilder);
                // Same routing as Error: inline builder if on top, otherwise wrapper builder.
                final InlineAd.InlineAdBuilder inlineBuilder = (InlineAd.InlineAdBuilder) peekNode(InlineAd.InlineAdBuilder.class).value;
                if (inlineBuilder != null) {
                    inlineBuilder.impressions.add(imp);
                }
                peekNode(WrapperAd.WrapperAdBuilder.class).ifPresent(new AddImpressionConsumer(imp));
            }
            break;
            default:
                break;
        }
    }

    /**
     * Keeps the most recent parse error for the caller to inspect.
     */
    @Override
    public void fatalError(final SAXParseException exception) {
        // Unlike DefaultHandler's version, which throws, this only records the error.
        parseError = exception;
    }

    @Override
    public void error(final SAXParseException exception) {
        // Recoverable errors share the field, so whichever error is reported last is the one kept.
        parseError = exception;
    }

    @Override
    public void characters(final char[] chars, final int offset, final int length) {
        // A parser may split one text node across several calls, so chunks are appended rather
        // than assigned.
        text.append(chars, offset, length);
    }

    /**
     * Case-insensitive: "True" gives TRUE, "FALSE" gives FALSE, and a missing attribute or any
     * other value such as "1" gives null.
     */
    public static Boolean getBooleanAttribute(final Attributes attributes, final String name) {
        final String value = attributes.getValue(name);
        if ("true".equalsIgnoreCase(value)) {
            return Boolean.TRUE;
        }
        if ("false".equalsIgnoreCase(value)) {
            return Boolean.FALSE;
        }
        return null;
    }

    /**
     * Looks only at the top of the stack, not deeper: returns the top node if it is an instance of
     * type, else an empty MaybeValue; the stack is not changed.
     */
    public MaybeValue peekNode(final Class type) {
        if (nodes.isEmpty()) {
            return MaybeValue.empty();
        }
        if (!type.isInstance(nodes.peek())) {
            return MaybeValue.empty();
        }
        final Object node = type.cast(nodes.peek());
        return new MaybeValue(node);
    }

    /**
     * Same check as peekNode, but removes the node; a mismatch leaves the stack unchanged, so the
     * mismatched builder stays open.
     */
    public MaybeValue popNode(final Class type) {
        if (nodes.isEmpty()) {
            return MaybeValue.empty();
        }
        if (!type.isInstance(nodes.peek())) {
            return MaybeValue.empty();
        }
        final Object node = type.cast(nodes.pop());
        return new MaybeValue(node);
    }
}
