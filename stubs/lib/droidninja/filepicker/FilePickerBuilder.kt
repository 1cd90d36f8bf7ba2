/* Stand-in for FilePicker 2.2.x (not served): picks documents of the chosen types through the system picker; results come back as FilePickerConst.KEY_SELECTED_DOCS. */
package droidninja.filepicker

import androidx.fragment.app.Fragment

class FilePickerBuilder {
    private var maxCount = -1
    private var theme = 0
    private var docSupport = true
    private val mimeTypes = LinkedHashSet<String>()

    fun setMaxCount(maxCount: Int): FilePickerBuilder {
        this.maxCount = maxCount
        return this
    }

    /**
     * The theme is stored but never read, while the library applies it to its own picker screen.
     */
    fun setActivityTheme(theme: Int): FilePickerBuilder {
        this.theme = theme
        return this
    }

    fun enableDocSupport(status: Boolean): FilePickerBuilder {
        docSupport = status
        return this
    }

    /**
     * The title and drawable are ignored here, while the library shows them as a tab for that file
     * type. Here each extension only becomes a MIME type.
     */
    fun addFileSupport(title: String, extensions: Array<String>, drawable: Int): FilePickerBuilder {
        for (ext in extensions) {
            mimeTypes.add(android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: "application/$ext")
        }
        return this
    }

    fun pickFile(context: Fragment, requestCode: Int) {
        FilePickerFragment.start(context.childFragmentManager, context, requestCode, maxCount, types())
    }

    private fun types(): Array<String> {
        val types = LinkedHashSet(mimeTypes)
        if (docSupport) {
            types.addAll(listOf("application/pdf", "application/msword", "application/vnd.ms-excel",
                "application/vnd.ms-powerpoint", "text/plain",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation"))
        }
        return if (types.isEmpty()) arrayOf("*/*") else types.toTypedArray()
    }

    companion object {
        @JvmStatic
        val instance: FilePickerBuilder
            get() = FilePickerBuilder()
    }
}

object FilePickerConst {
    const val KEY_SELECTED_DOCS = "SELECTED_DOCS"
}
