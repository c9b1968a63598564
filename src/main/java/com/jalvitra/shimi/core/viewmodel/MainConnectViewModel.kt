package com.jalvitra.shimi.core.viewmodel

import androidx.lifecycle.ViewModel

class MainConnectViewModel : ViewModel()
