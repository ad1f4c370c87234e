// Stand-in for the Misskey client library misskey4j (published on JitPack only, not served here): a small working
// replacement written from its callers. The parameters of the clip calls that add a note to a clip and take it out.
package misskey4j.api.request.clips

/** Adds a note to one of the token's clips (clips/add-note). */
class ClipsAddNoteRequest(val noteId: String, val clipId: String)

/** Takes a note out of one of the token's clips (clips/remove-note). */
class ClipsRemoveNoteRequest(val noteId: String, val clipId: String)
