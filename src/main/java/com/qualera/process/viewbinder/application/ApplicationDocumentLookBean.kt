/*
 * Holds one timeline card's data: the order id, the university list and the contract-signing info
 * that DocumentLookViewBinder reads.
 */
package com.qualera.process.viewbinder.application

import com.qualera.process.entity.application.ServiceSignInfoBean
import com.qualera.process.entity.subject.ProcessApplicationBean

data class ApplicationDocumentLookBean(
    val crmOrderId: String,
    val universities: List<ProcessApplicationBean.UniversitiesBean>,
    val listInfo: ServiceSignInfoBean
)
