package com.dornerio.tbapp.repo.repositories

/** Home constructs it when it resumes; nothing in this build is synced through it. */
class SyncRepository
