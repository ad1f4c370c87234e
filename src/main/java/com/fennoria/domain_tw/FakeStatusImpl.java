/*
 * Implements twitter4j's Status as an in-memory object built from an id, a text and a user. Only
 * the reply fields, source, quoted status, mentions and media hold state that can change. Every
 * other getter returns a fixed value built in the method. createdAt is fixed when the object is
 * created, ordering goes by id alone, and the display range spans the whole text.
 */
package com.fennoria.domain_tw;

import java.util.Date;

import twitter4j.GeoLocation;
import twitter4j.HashtagEntity;
import twitter4j.MediaEntity;
import twitter4j.Place;
import twitter4j.RateLimitStatus;
import twitter4j.Scopes;
import twitter4j.Status;
import twitter4j.SymbolEntity;
import twitter4j.URLEntity;
import twitter4j.User;
import twitter4j.UserMentionEntity;

/**
 * A Status built locally from an id, a text and a user, for previews of a tweet not yet posted
 * (the compose screen's preview, the quote area's preview). The reply target, the quoted status,
 * the media and the mentions can be set after construction; counts and flags are zero or false,
 * and the other entity lists are empty.
 */
public class FakeStatusImpl implements Status {
    private final long id;
    private final String text;
    private final User user;
    /**
     * Captured at construction, so a preview shows the time the object was made, not the time it
     * was posted.
     */
    private final Date createdAt = new Date();
    private Status quotedStatus;
    /**
     * -1 marks "no reply target", like the -1 that getQuotedStatusId and getCurrentUserRetweetId
     * return when there is no value.
     */
    private long inReplyToStatusId = -1;
    private long inReplyToUserId = -1;
    private String inReplyToScreenName;
    private String source = "";
    /**
     * Both arrays start empty, not null, so callers can loop over them without a null check.
     */
    private MediaEntity[] mediaEntities = new MediaEntity[0];
    private UserMentionEntity[] userMentionEntities = new UserMentionEntity[0];

    public FakeStatusImpl(long id, String text, User user) {
        this(id, text, user, null);
    }

    public FakeStatusImpl(long id, String text, User user, Status quotedStatus) {
        this.id = id;
        this.text = text;
        this.user = user;
        this.quotedStatus = quotedStatus;
    }

    @Override
    public int compareTo(Status other) {
        // Compares by id alone, so two fakes with the same id compare as equal. Long.compare gives
        // the sign without the overflow that subtracting the ids could cause.
        return Long.compare(id, other.getId());
    }

    @Override
    public Date getCreatedAt() {
        return createdAt;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public int getDisplayTextRangeStart() {
        return 0;
    }

    @Override
    public int getDisplayTextRangeEnd() {
        // Counts UTF-16 units, so "hello" gives the range 0 to 5. A null text gives 0.
        return text == null ? 0 : text.length();
    }

    @Override
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public boolean isTruncated() {
        return false;
    }

    @Override
    public long getInReplyToStatusId() {
        return inReplyToStatusId;
    }

    public void setInReplyToStatusId(long inReplyToStatusId) {
        this.inReplyToStatusId = inReplyToStatusId;
    }

    @Override
    public long getInReplyToUserId() {
        return inReplyToUserId;
    }

    public void setInReplyToUserId(long inReplyToUserId) {
        this.inReplyToUserId = inReplyToUserId;
    }

    @Override
    public String getInReplyToScreenName() {
        return inReplyToScreenName;
    }

    public void setInReplyToScreenName(String inReplyToScreenName) {
        this.inReplyToScreenName = inReplyToScreenName;
    }

    @Override
    public GeoLocation getGeoLocation() {
        return null;
    }

    @Override
    public Place getPlace() {
        return null;
    }

    @Override
    public boolean isFavorited() {
        return false;
    }

    @Override
    public boolean isRetweeted() {
        return false;
    }

    @Override
    public int getFavoriteCount() {
        return 0;
    }

    @Override
    public User getUser() {
        return user;
    }

    @Override
    public boolean isRetweet() {
        return false;
    }

    @Override
    public Status getRetweetedStatus() {
        return null;
    }

    @Override
    public long[] getContributors() {
        // A new array is built on each call, so a caller that changes the result does not affect
        // later calls.
        return new long[0];
    }

    @Override
    public int getRetweetCount() {
        return 0;
    }

    @Override
    public boolean isRetweetedByMe() {
        return false;
    }

    @Override
    public long getCurrentUserRetweetId() {
        // -1 means the current user has no retweet of this status.
        return -1;
    }

    @Override
    public boolean isPossiblySensitive() {
        return false;
    }

    @Override
    public String getLang() {
        return null;
    }

    @Override
    public Scopes getScopes() {
        return null;
    }

    @Override
    public String[] getWithheldInCountries() {
        return new String[0];
    }

    /**
     * The id of the quoted status that was set, or -1 without one.
     */
    @Override
    public long getQuotedStatusId() {
        return quotedStatus == null ? -1 : quotedStatus.getId();
    }

    @Override
    public Status getQuotedStatus() {
        return quotedStatus;
    }

    public void setQuotedStatus(Status quotedStatus) {
        this.quotedStatus = quotedStatus;
    }

    @Override
    public URLEntity getQuotedStatusPermalink() {
        return null;
    }

    @Override
    public UserMentionEntity[] getUserMentionEntities() {
        return userMentionEntities;
    }

    public void setUserMentionEntities(UserMentionEntity[] userMentionEntities) {
        // Stores the array reference as given, so later changes to the caller's array show through
        // getUserMentionEntities.
        this.userMentionEntities = userMentionEntities;
    }

    @Override
    public URLEntity[] getURLEntities() {
        return new URLEntity[0];
    }

    @Override
    public HashtagEntity[] getHashtagEntities() {
        return new HashtagEntity[0];
    }

    @Override
    public MediaEntity[] getMediaEntities() {
        return mediaEntities;
    }

    public void setMediaEntities(MediaEntity[] mediaEntities) {
        // Like setUserMentionEntities, this keeps the caller's array itself. Passing null makes
        // getMediaEntities return null instead of the empty array.
        this.mediaEntities = mediaEntities;
    }

    @Override
    public SymbolEntity[] getSymbolEntities() {
        return new SymbolEntity[0];
    }

    @Override
    public RateLimitStatus getRateLimitStatus() {
        return null;
    }

    @Override
    public int getAccessLevel() {
        return 0;
    }
}
