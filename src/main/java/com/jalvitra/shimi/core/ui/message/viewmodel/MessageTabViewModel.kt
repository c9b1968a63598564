package com.jalvitra.shimi.core.ui.message.viewmodel

import androidx.lifecycle.ViewModel

class MessageTabViewModel : ViewModel()
