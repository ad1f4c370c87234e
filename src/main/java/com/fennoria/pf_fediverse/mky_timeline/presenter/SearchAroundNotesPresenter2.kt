/*
 * Builds the inputs for searching notes around a given note, and no state is kept between calls
 * apart from the logger. createSearchParams takes the note id, creation time and author id from
 * the renoted note when there is one, and keeps the passed user as given. gatherAroundSearchTarget
 * collects user and note pairs into an AroundSearchTarget. For a renote, the renoted note's author
 * is added first and the renoter second. Duplicate user ids are dropped by add.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.core_fediverse.createdAtAsInstant
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.domain_fediverse.isRenote
import misskey4j.entity.Note
import misskey4j.entity.User
import jp.quasatro.util.MyLogger
import kotlinx.datetime.Instant

/**
 * 周辺のノートを検索する機能のPresenter
 *
 * @param logger ロガー
 */
class SearchAroundNotesPresenter2(private val logger: MyLogger) {

    /**
     * 検索対象のユーザーとノートをまとめたクラス
     */
    class AroundSearchTarget {
        /**
         * users and notes are parallel lists: notes[i] is the note kept for users[i], and add
         * appends to both or to neither, so their sizes always match.
         */
        val users = ArrayList<User>()
        val notes = ArrayList<Note>()

        fun add(user: User, note: Note) {
            // Users are compared by id, so a renote of one's own note yields a single entry,
            // keeping the renoted note.
            if (users.any { it.id == user.id }) {
                // add済みはskip
                return
            }
            users.add(user)
            notes.add(note)
        }
    }

    /**
     * 検索パラメータをまとめたデータクラス
     */
    data class SearchParams(
        val user: User,
        val noteId: String,
        val createdAt: Instant?,
        val authorId: String,
    )

    /**
     * 検索パラメータを作成する
     * リノートの場合はリノート先のノートを基準にする
     */
    fun createSearchParams(user: User, note: Note): SearchParams {
        val target = note.getRenotedNoteOrNote()
        logger.dd { "user[@${user.username}][${user.id}], noteId[${target.id}]" }
        /**
         * createdAt is nullable, so the params carry null whenever createdAtAsInstant yields no
         * time for the target.
         */
        return SearchParams(
            user,
            target.id,
            target.createdAtAsInstant,
            target.user.id,
        )
    }

    /**
     * 検索対象のアカウント（ユーザー）とノート（投稿）をまとめたオブジェクトを取得する
     * 渡された投稿がリノートの場合、リノート先のノートとそのユーザーも検索対象に含める
     * 既に追加済みのユーザーは除外する
     */
    fun gatherAroundSearchTarget(note: Note): AroundSearchTarget {
        // renote is read before the isRenote check and may still be null, so both it and its user
        // are null-checked before use.
        val renotedNote = note.renote
        val result = AroundSearchTarget()
        if (note.isRenote) {
            logger.dd { "分類: RN" }
            val renoteUser = note.user
            val targetUser = renotedNote?.user
            logger.dd { "[@${renoteUser.username}] or [@${targetUser?.username}]" }
            if (targetUser != null && renotedNote != null) {
                // Added first so the renoted author gets index 0. Example: A renotes B's note,
                // giving users [B, A] and notes [B's note, A's renote].
                result.add(targetUser, renotedNote)
            }
            // The renoter is added even when the renoted note or its user is null, so the result
            // never comes back empty.
            result.add(renoteUser, note)
        } else {
            logger.dd { "分類: 単独" }
            result.add(note.user, note)
        }
        return result
    }
}
