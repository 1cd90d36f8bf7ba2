/*
 * Builds the ordered MultiType Items lists for an application's file-upload form: one list for
 * students still studying and one for graduates. Each list comes in two variants: a filled one
 * built from an ApplicationRequirementsBean, and a default one built with no server data. Every
 * entry is an UploadFileLocalViewBean carrying a label, a field key and sometimes a note. In the
 * filled variants it also carries the status, files and, for some entries, the check comment of
 * the matching sub-object. The insertion order of the add calls is the order of the returned list,
 * so keys and positions in each filled builder and its default must be kept in step.
 */
package com.qualera.process.viewbinder.application

import com.qualera.process.entity.application.ApplicationRequirementsBean
import com.qualera.process.entity.application.UploadFileLocalViewBean
import me.drakeet.multitype.Items

/**
 * All builders live in the companion object, so callers use them as
 * ApplicationFileItems.studyingItems(...) and so on, without creating an instance; the class holds
 * no state.
 */
class ApplicationFileItems {
    companion object{
        /**
         * 在读
         */
        fun studyingItems(data: ApplicationRequirementsBean): Items {
            // Items is a list, so each add below appends and the returned order is the order of
            // these calls.
            val items = Items()
            // Every entry below reads status, checkComment and files from the property of this
            // object that matches its key string, for example key "cnGradeReport" with
            // studyingBean.cnGradeReport.
            val studyingBean = data.result.studying
            //中英文在读证明
            items.add(
                UploadFileLocalViewBean(
                    "中英文在读证明：", "cnStudyingCert", "备注：如果中英文证明是分开的，需要上传两个证明",
                    studyingBean.cnStudyingCert.status,
                    studyingBean.cnStudyingCert.checkComment,
                    studyingBean.cnStudyingCert.files, true, 1
                )
            )

            //中文成绩单
            items.add(
                UploadFileLocalViewBean(
                    "中文成绩单：", "cnGradeReport",
                    studyingBean.cnGradeReport.status,
                    studyingBean.cnGradeReport.checkComment,
                    studyingBean.cnGradeReport.files, true, 1

                )
            )
            //英文成绩单
            items.add(
                UploadFileLocalViewBean(
                    "英文成绩单：", "enGradeReport",
                    studyingBean.enGradeReport.status,
                    studyingBean.enGradeReport.checkComment,
                    studyingBean.enGradeReport.files, true, 1

                )
            )
            //中英文评分标准
            items.add(
                UploadFileLocalViewBean(
                    "中英文评分标准：", "standardEvalution",
                    "备注：1、若成绩单上未体现百分制平均分，请上传此文件；2、如果中英文证明是分开的，需上传两个文件。",
                    studyingBean.standardEvalution.status,
                    studyingBean.standardEvalution.checkComment,
                    studyingBean.standardEvalution.files, true, 2

                )
            )
            //中英文均分证明
            items.add(
                UploadFileLocalViewBean(
                    "中英文均分证明：", "averageScoreCert",
                    "备注：1、若成绩单上未体现百分制平均分，请上传此文件；2、如果中英文证明是分开的，需上传两个文件。",
                    studyingBean.averageScoreCert.status,
                    studyingBean.averageScoreCert.checkComment,
                    studyingBean.averageScoreCert.files, true, 2

                )
            )
            //其他资料
            items.add(
                UploadFileLocalViewBean(
                    "其他材料：", "others", "备注：如护照/签证，荣誉证书，实习/工作证明、雅思/托福/PTE等语言成绩单、作品集等材料。",
                    studyingBean.others.status,
                    studyingBean.others.checkComment,
                    studyingBean.others.files, true, 9

                )
            )


            // Returns six entries; each passes true as the boolean and 1, 2 or 9 as the last
            // number, and these values match defaultStudyingItems entry by entry.
            return items
        }

        /**
         * 在读未上传时默认
         */
        fun defaultStudyingItems(): Items {
            // Uses the same six labels, keys, notes, booleans and numbers as studyingItems but
            // calls the constructor forms without status, comment or files; any change to keys or
            // order in one builder has to be repeated in the other.
            val items = Items()
            //中英文在读证明
            items.add(
                UploadFileLocalViewBean(
                    "中英文在读证明：", "cnStudyingCert", "备注：如果中英文证明是分开的，需要上传两个证明", true, 1
                )
            )
            //中文成绩单
            items.add(
                UploadFileLocalViewBean(
                    "中文成绩单：", "cnGradeReport", true, 1
                )
            )
            //英文成绩单
            items.add(
                UploadFileLocalViewBean(
                    "英文成绩单：", "enGradeReport", true, 1
                )
            )
            //中英文评分标准
            items.add(
                UploadFileLocalViewBean(
                    "中英文评分标准：", "standardEvalution",
                    "备注：1、若成绩单上未体现百分制平均分，请上传此文件；2、如果中英文证明是分开的，需上传两个文件。", true, 2
                )
            )
            //中英文均分证明
            items.add(
                UploadFileLocalViewBean(
                    "中英文均分证明：", "averageScoreCert",
                    "备注：1、若成绩单上未体现百分制平均分，请上传此文件；2、如果中英文证明是分开的，需上传两个文件。", true, 2
                )
            )
            //其他资料
            items.add(
                UploadFileLocalViewBean(
                    "其他材料：", "others",
                    "备注：如护照/签证，荣誉证书，实习/工作证明、雅思/托福/PTE等语言成绩单、作品集等材料。", true, 9
                )
            )
            // Index i here holds the same key as index i in studyingItems, for example index 3 is
            // "standardEvalution" in both.
            return items
        }

        /**
         * 毕业生
         */
        fun graduatedItems(data: ApplicationRequirementsBean): Items {
            // Graduated entries pass false as the boolean, where every studying entry passes true.
            val items = Items()

            // Despite its name this holds data.result.graduated, not the studying section; each
            // entry reads from the sub-object whose name matches its key.
            val studyingBean = data.result.graduated
            //中文毕业证
            items.add(
                UploadFileLocalViewBean(
                    "中文毕业证：", "cnGraduateDiploma",
                    studyingBean.cnGraduateDiploma.status,
                    studyingBean.cnGraduateDiploma.files, false, 1
                )
            )
            //英文毕业证
            items.add(
                UploadFileLocalViewBean(
                    "英文毕业证：", "enGraduateDiploma",
                    studyingBean.enGraduateDiploma.status,
                    studyingBean.enGraduateDiploma.files, false, 1
                )
            )
            //中文学位证
            items.add(
                UploadFileLocalViewBean(
                    "中文学位证：", "cnDegreeDiploma",
                    studyingBean.cnDegreeDiploma.status,
                    studyingBean.cnDegreeDiploma.files, false, 1
                )
            )
            //英文学位证
            items.add(
                UploadFileLocalViewBean(
                    "英文学位证：", "enDegreeDiploma",
                    studyingBean.enDegreeDiploma.status,
                    studyingBean.enDegreeDiploma.files, false, 1
                )
            )
            //中文成绩单
            items.add(
                UploadFileLocalViewBean(
                    "中文成绩单：", "cnGradeReport",
                    studyingBean.cnGradeReport.status,
                    studyingBean.cnGradeReport.files, false, 1
                )
            )
            //英文成绩单
            items.add(
                UploadFileLocalViewBean(
                    "英文成绩单：", "enGradeReport",
                    studyingBean.enGradeReport.status,
                    studyingBean.enGradeReport.files, false, 1
                )
            )
            //中英文评分标准
            items.add(
                UploadFileLocalViewBean(
                    "中英文评分标准：", "standardEvalution",
                    "备注：1、若成绩单上未体现百分制平均分，请上传此文件；2、如果中英文证明是分开的，需上传两个文件。",
                    studyingBean.standardEvalution.status,
                    studyingBean.standardEvalution.checkComment,
                    studyingBean.standardEvalution.files, false, 2

                )
            )
            //中英文均分证明
            items.add(
                UploadFileLocalViewBean(
                    "中英文均分证明：", "averageScoreCert",
                    "备注：1、若成绩单上未体现百分制平均分，请上传此文件；2、如果中英文证明是分开的，需上传两个文件。",
                    studyingBean.averageScoreCert.status,
                    studyingBean.averageScoreCert.checkComment,
                    studyingBean.averageScoreCert.files, false, 2

                )
            )
            //其他资料
            items.add(
                UploadFileLocalViewBean(
                    "其他材料：", "others", "备注：如护照/签证，荣誉证书，实习/工作证明、雅思/托福/PTE等语言成绩单、作品集等材料。",
                    studyingBean.others.status,
                    studyingBean.others.checkComment,
                    studyingBean.others.files, false, 9

                )
            )


            // Returns nine entries: four diploma or degree entries, two transcripts, then the same
            // standardEvalution, averageScoreCert and others entries as the studying list, but
            // with false instead of true.
            return items
        }

        /**
         * Default graduated list for when no server data is used; it mirrors graduatedItems key
         * for key and in the same order, with notes only on the last three entries.
         */
        fun defaultGraduatedItems(): Items {
            // Each entry here uses the constructor forms without status or files, so none carries
            // a status, comment or file list from the server.
            val items = Items()
            //中文毕业证
            items.add(
                UploadFileLocalViewBean(
                    "中文毕业证：", "cnGraduateDiploma", false, 1
                )
            )
            //英文毕业证
            items.add(
                UploadFileLocalViewBean(
                    "英文毕业证：", "enGraduateDiploma", false, 1
                )
            )
            //中文学位证
            items.add(
                UploadFileLocalViewBean(
                    "中文学位证：", "cnDegreeDiploma", false, 1
                )
            )
            //英文学位证
            items.add(
                UploadFileLocalViewBean(
                    "英文学位证：", "enDegreeDiploma", false, 1
                )
            )
            //中文成绩单
            items.add(
                UploadFileLocalViewBean(
                    "中文成绩单：", "cnGradeReport", false, 1
                )
            )
            //英文成绩单
            items.add(
                UploadFileLocalViewBean(
                    "英文成绩单：", "enGradeReport", false, 1
                )
            )
            //中英文评分标准
            items.add(
                UploadFileLocalViewBean(
                    "中英文评分标准：", "standardEvalution",
                    "备注：1、若成绩单上未体现百分制平均分，请上传此文件；2、如果中英文证明是分开的，需上传两个文件。", false, 2
                )
            )
            //中英文均分证明
            items.add(
                UploadFileLocalViewBean(
                    "中英文均分证明：", "averageScoreCert",
                    "备注：1、若成绩单上未体现百分制平均分，请上传此文件；2、如果中英文证明是分开的，需上传两个文件。", false, 2
                )
            )
            //其他资料
            items.add(
                UploadFileLocalViewBean(
                    "其他材料：", "others",
                    "备注：如护照/签证，荣誉证书，实习/工作证明、雅思/托福/PTE等语言成绩单、作品集等材料。", false, 9
                )
            )
            // Returns nine entries whose positions line up with graduatedItems, for example index
            // 8 is "others" with number 9 in both.
            return items
        }

    }
}
