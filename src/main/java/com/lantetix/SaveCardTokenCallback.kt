/*
 * Adapts a tag read callback to Flutter by replying with its integer result code.
 */
package com.lantetix

import io.flutter.plugin.common.MethodChannel
import nfctools.TagReadCallback

class SaveCardTokenCallback(private val result: MethodChannel.Result) : TagReadCallback {
    override fun onResult(tagReadEnum: Int) {
        result.success(tagReadEnum)
    }
}
