package ota
