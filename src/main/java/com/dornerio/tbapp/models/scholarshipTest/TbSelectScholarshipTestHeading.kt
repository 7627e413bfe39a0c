package com.dornerio.tbapp.models.scholarshipTest

/** The heading of the scholarship tests section. */
class TbSelectScholarshipTestHeading
