package com.dornerio.tbapp.models.dashboard

import com.dornerio.tbapp.models.scholarshipTest.ScholarshipTest
import com.dornerio.tbapp.models.testbookSelect.professionalSkills.TBSelectProfessionalSkillsData

/** The home screen's course cards: scholarship tests and professional skills. */
class SelectCards(
    var scholarshipTests: List<ScholarshipTest> = emptyList(),
    var professionalSkills: List<TBSelectProfessionalSkillsData> = emptyList()
)
