/*
 * A curriculum's name with an optional list of PDFs, each with an id and a nullable URL.
 */
package com.dornerio.tbapp.models.tb_super.TbSuperLanding

/** A Super goal's curriculum for one course, with its PDFs. */
data class SuperCurriculumItem(val name: String, val currPdf: List<CurriculumPdf>?) {
    data class CurriculumPdf(val id: String, val url: String?)
}
