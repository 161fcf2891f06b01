/*
 * Stores processed-video records in one SQLite table and maps rows to and from
 * ProcessedVideoRecord. Rows go in through insert and come back through queryById or queryAll,
 * both of which use rowToRecord to read columns by position. The exists checks look for an earlier
 * record with the same source URI or path. Schema changes are keyed on DB_VERSION: onCreate builds
 * the current table, and onUpgrade adds the columns that later versions introduced.
 */
package com.lorreria.wn.jbbf.data.processed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * 加工视频数据库。
 */
class ProcessedVideoDbHelper(context: Context) :
    SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    /**
     * Builds the full version-4 schema at once, so onUpgrade never runs on a fresh install. Any
     * new column must be added both here and in onUpgrade.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            """
CREATE TABLE $TABLE_NAME (

    id INTEGER PRIMARY KEY AUTOINCREMENT,

    title TEXT NOT NULL,

    tool_type TEXT NOT NULL,

    option_detail TEXT NOT NULL DEFAULT '',

    output_path TEXT NOT NULL,

    cover_path TEXT NOT NULL,

    duration_ms INTEGER NOT NULL,

    size_bytes INTEGER NOT NULL,

    created_at INTEGER NOT NULL,

    source_uri TEXT NOT NULL DEFAULT '',

    source_path TEXT NOT NULL DEFAULT ''

)
"""
        )
    }

    /**
     * Each step has its own check rather than an else-if chain, so an old database runs every
     * missing step in order. For example, oldVersion 2 runs only the version-3 and version-4
     * column additions.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        if (oldVersion < 2) {
            db.execSQL("ALTER TABLE $TABLE_NAME ADD COLUMN option_detail TEXT NOT NULL DEFAULT ''")
        }
        if (oldVersion < 3) {
            db.execSQL("ALTER TABLE $TABLE_NAME ADD COLUMN source_uri TEXT NOT NULL DEFAULT ''")
        }
        if (oldVersion < 4) {
            db.execSQL("ALTER TABLE $TABLE_NAME ADD COLUMN source_path TEXT NOT NULL DEFAULT ''")
        }
    }

    fun insert(record: ProcessedVideoRecord): Long {
        val values = ContentValues().apply {
            put("title", record.title)
            put("tool_type", record.toolType)
            put("option_detail", record.optionDetail)
            put("output_path", record.outputPath)
            put("cover_path", record.coverPath)
            put("duration_ms", record.durationMs)
            put("size_bytes", record.sizeBytes)
            put("created_at", record.createdAt)
            put("source_uri", record.sourceUri)
            put("source_path", record.sourcePath)
        }
        // Returns the new row id, or -1 if the insert fails. The record's id is not put, so
        // AUTOINCREMENT assigns a fresh one.
        return writableDatabase.insert(TABLE_NAME, null, values)
    }

    fun queryById(id: Long): ProcessedVideoRecord? {
        val cursor = readableDatabase.query(
            TABLE_NAME,
            arrayOf("id", "title", "tool_type", "option_detail", "output_path", "cover_path", "duration_ms", "size_bytes", "created_at", "source_uri", "source_path"),
            "id = ?",
            arrayOf(id.toString()),
            null, null, null
        )
        return cursor.use {
            // Returning from inside use still closes the cursor; when no row matches, the result
            // is null.
            if (!it.moveToFirst()) return null
            rowToRecord(it)
        }
    }

    fun queryAll(): List<ProcessedVideoRecord> {
        val list = mutableListOf<ProcessedVideoRecord>()
        val cursor = readableDatabase.query(
            TABLE_NAME,
            arrayOf("id", "title", "tool_type", "option_detail", "output_path", "cover_path", "duration_ms", "size_bytes", "created_at", "source_uri", "source_path"),
            null, null, null, null,
            "created_at DESC"
        )
        cursor.use {
            while (it.moveToNext()) {
                list.add(rowToRecord(it))
            }
        }
        return list
    }

    /**
     * These indexes follow the projection order shared by both queries, so changing either array
     * means changing the indexes too. The three text columns that have defaults fall back to an
     * empty string.
     */
    private fun rowToRecord(cursor: Cursor): ProcessedVideoRecord {
        return ProcessedVideoRecord(
            id = cursor.getLong(0),
            title = cursor.getString(1),
            toolType = cursor.getString(2),
            optionDetail = cursor.getString(3) ?: "",
            outputPath = cursor.getString(4),
            coverPath = cursor.getString(5),
            durationMs = cursor.getLong(6),
            sizeBytes = cursor.getLong(7),
            createdAt = cursor.getLong(8),
            sourceUri = cursor.getString(9) ?: "",
            sourcePath = cursor.getString(10) ?: ""
        )
    }

    /** 是否已有此来源 URI 的记录 */
    fun existsBySourceUri(sourceUri: String): Boolean {
        // Blank input returns false without querying, so records with an empty source are never
        // reported as duplicates.
        if (sourceUri.isBlank()) return false
        val cursor = readableDatabase.query(
            TABLE_NAME,
            arrayOf("id"),
            "source_uri = ?",
            arrayOf(sourceUri),
            null, null, null, "1"
        )
        return cursor.use { it.moveToFirst() }
    }

    /** 是否已有此来源路径的记录 */
    fun existsBySourcePath(sourcePath: String): Boolean {
        if (sourcePath.isBlank()) return false
        val cursor = readableDatabase.query(
            TABLE_NAME,
            arrayOf("id"),
            "source_path = ?",
            arrayOf(sourcePath),
            null, null, null, "1"
        )
        return cursor.use { it.moveToFirst() }
    }

    /** 清空所有记录（不删除文件） */
    fun clearAll() {
        // Deletes every row but leaves the AUTOINCREMENT sequence and any output or cover files in
        // place.
        writableDatabase.delete(TABLE_NAME, null, null)
    }

    companion object {
        private const val DB_NAME = "processed_video.db"
        private const val TABLE_NAME = "processed_videos"
        private const val DB_VERSION = 4
    }
}
