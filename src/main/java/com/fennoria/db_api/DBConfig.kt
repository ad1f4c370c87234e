/*
 * Keeps the app's raw data store type as an integer config value and persists it to shared
 * preferences. Call load before trusting rawDataStoreType. load reads the stored integer. If it
 * maps to Unknown, load reads an older boolean setting whose default is true, picks Realm when it
 * is true and SQLite otherwise, then saves. save writes only the type, so the old boolean is read
 * but never rewritten.
 */
package com.fennoria.db_api

import androidx.core.content.edit
import com.fennoria.common.util.PrefUtil
import jp.quasatro.util.ConfigValue
import jp.quasatro.util.MyLogger
import jp.quasatro.util.loadBooleanValue
import jp.quasatro.util.loadIntValue
import jp.quasatro.util.saveIntValue
import rc.a_2

object DBConfig : a_2 {
    private val logger = MyLogger("[DBConfig]: ")

    private val rawDataStoreTypeConfigValue = ConfigValue<Int>(
        RawDataStoreType.Unknown.rawValue, "RawDataStoreType"
    )
    /**
     * Reads go through fromInt, so any unrecognized stored integer reads as Unknown; the setter
     * changes memory only, so call save to persist it.
     */
    var rawDataStoreType: RawDataStoreType
        get() = RawDataStoreType.fromInt(rawDataStoreTypeConfigValue.value)
        set(value) {
            rawDataStoreTypeConfigValue.value = value.rawValue
        }

    private val useRawDataStoreRealmOldV16 = ConfigValue(
        true, // 既定値は「以前の古いバージョンでは Realm を使っていたものとして扱う」
        "UseRawDataStoreRealm"
    )

    fun load() {
        val sp = PrefUtil.sharedPreferences

        // DBの形式
        rawDataStoreTypeConfigValue.loadIntValue(sp)
        // Example: a stored 0 or 7 both give Unknown here and start the migration check.
        if (rawDataStoreType == RawDataStoreType.Unknown) {
            // DBの形式が不明な場合は、旧バージョンからの引継ぎor新規か
            useRawDataStoreRealmOldV16.loadBooleanValue(sp)

            logger.dd("DB形式が不明なので[旧版からの移行]または[新規インストール]の判定を行う: DB形式の古い設定値[${useRawDataStoreRealmOldV16.value}]")
            if (useRawDataStoreRealmOldV16.value) {
                // Realm の設定もしくは新規インストール
                logger.dd(" => 旧設定値が Realm または新規インストールなのでいったん Realm にする")
                // A missing old key also ends here through its default of true.
                rawDataStoreTypeConfigValue.value = RawDataStoreType.Realm.rawValue
            } else {
                logger.dd(" => 旧設定値が SQLite なので SQLite にする")
                rawDataStoreTypeConfigValue.value = RawDataStoreType.SQLite.rawValue
            }

            // 保存する
            save()
        }
    }

    /**
     * Once the chosen type is saved, later loads skip the Unknown branch.
     */
    fun save() {
        PrefUtil.sharedPreferences.edit {
            rawDataStoreTypeConfigValue.saveIntValue(this)
        }
    }
}
