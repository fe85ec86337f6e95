package services

/** Holds the app's services module; App only makes it. */
class ServiceContainer(val module: ServiceModule)

class ServiceModule
