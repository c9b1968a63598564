package com.jalvitra.shimi.viewmodel

import androidx.lifecycle.ViewModel

class InviteCodeViewModel : ViewModel()
