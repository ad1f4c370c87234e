/*
 * Turns pasted emoji palette text into a list of entries and wraps the outcome in a Result. parse
 * trims the input and rejects empty text. It then sends text starting with "[" to the JSON path
 * and anything else to whitespace splitting. The JSON path falls back to a quote regex when a
 * single quote appears. Each path drops blank entries and reports EmptyResultException when none
 * remain, and thrown errors become ParseException.
 */
package com.fennoria.custom_emoji_picker.deck_bulk_add

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

internal object EmojiPaletteParser {
    fun parse(input: String): Result<List<String>> {
        val text = input.trim()
        if (text.isEmpty()) {
            return Result.failure(EmptyInputException())
        }
        return try {
            if (text.startsWith("[")) {
                parseJsonArray(text)
            } else {
                parseSpaceSeparated(text)
            }
        } catch (e: Exception) {
            Result.failure(ParseException(e.message ?: "Unknown error"))
        }
    }

    private fun parseJsonArray(text: String): Result<List<String>> {
        return try {
            // Single-quoted entries are not valid JSON
            if (text.contains("'")) {
                return parseQuotedArray(text)
            }
            // Lenient parsing tolerates some non-strict JSON, but each element must be a
            // primitive, so a nested array or object throws and becomes a ParseException below.
            // For example, ["a", " ", "b"] gives [a, b].
            val jsonArray = json.parseToJsonElement(text).jsonArray
            val result: MutableList<String> = ArrayList()
            for (element in jsonArray) {
                result.add(element.jsonPrimitive.content)
            }
            val list =
                result.filter { entry: String -> entry.isNotBlank() }
            if (list.isEmpty()) {
                Result.failure(EmptyResultException())
            } else {
                Result.success(list)
            }
        } catch (e: Exception) {
            Result.failure(ParseException("JSON parse error: " + e.message))
        }
    }

    private fun parseQuotedArray(text: String): Result<List<String>> {
        // Captures text between any two quote characters with no quote inside, so ['a', "b"] gives
        // [a, b], and mismatched pairs such as 'a" also match.
        val regex = Regex("['\"]([^'\"]*?)['\"]")
        val list =
            regex.findAll(text)
                .map { matchResult -> matchResult.groupValues[1] }
                .filter { entry: String -> entry.isNotBlank() }
                .toList()
        return if (list.isEmpty()) {
            Result.failure(EmptyResultException())
        } else {
            Result.success(list)
        }
    }

    private fun parseSpaceSeparated(text: String): Result<List<String>> {
        val list =
            text.split("[ \\t\\n\\r]+".toRegex()).map { entry: String ->
                entry.trim()
            }
                .filter { entry: String -> entry.isNotBlank() }
        return if (list.isEmpty()) {
            Result.failure(EmptyResultException())
        } else {
            Result.success(list)
        }
    }

    private val json =
        Json {
            ignoreUnknownKeys = true
            isLenient = true
        }

    class ParseException(message: String) : Exception(message)

    class EmptyInputException : Exception("Input is empty")

    class EmptyResultException : Exception("No emojis found")
}
