/*
 * Turns a Gson-filled InfrastructureClass into an Infrastructure by copying each scalar value and
 * converting every list and cost map through the source's convert methods.
 */
package cl.bribetor.aim_manager.models;

public class InfrastructureMapper {

    /**
     * Requires a non-null source, since the first getter call would otherwise throw. Scalars are
     * copied as they are, and the result gets no null list even when the JSON left one out. List
     * elements are the source's own instances. Cost maps become MaintenanceCost lists, so {"USD":
     * 2.5} gives one entry with currency USD and value 2.5.
     */
    public Infrastructure mapInfrastructureClassToInfrastructure(InfrastructureClass infrastructureClass) {
        Infrastructure infrastructure = new Infrastructure();

        infrastructure.setId(infrastructureClass.getId());
        infrastructure.setSlug(infrastructureClass.getSlug());
        infrastructure.setCompleted(infrastructureClass.isCompleted());
        infrastructure.setExternalId(infrastructureClass.getExternalId());
        infrastructure.setDescription(infrastructureClass.getDescription());
        infrastructure.setMapId(infrastructureClass.getMapId());
        infrastructure.setLayerId(infrastructureClass.getLayerId());
        infrastructure.setX(infrastructureClass.getX());
        infrastructure.setY(infrastructureClass.getY());
        infrastructure.setLat(infrastructureClass.getLat());
        infrastructure.setLng(infrastructureClass.getLng());
        infrastructure.setAddress(infrastructureClass.getAddress());
        infrastructure.setMunicipality(infrastructureClass.getMunicipality());
        infrastructure.setRegion(infrastructureClass.getRegion());
        infrastructure.setIcon(infrastructureClass.getIcon());
        infrastructure.setInfrastructureInterfaceId(infrastructureClass.getInfrastructureInterfaceId());
        infrastructure.setInfrastructureInterfaceName(infrastructureClass.getInfrastructureInterfaceName());
        infrastructure.setQR(infrastructureClass.getQR());
        infrastructure.setManufacturer(infrastructureClass.getManufacturer());
        infrastructure.setModel(infrastructureClass.getModel());
        infrastructure.setPurchaseDate(infrastructureClass.getPurchaseDate());
        infrastructure.setNextMaintenanceDate(infrastructureClass.getNextMaintenanceDate());
        infrastructure.setPrice(infrastructureClass.getPrice());

        // The nested interface is handed over as the same object, not converted, so both records
        // point at one InfrastructureInterface.
        infrastructure.setInfrastructureInterface(infrastructureClass.getInfrastructureInterface());
        infrastructure.setInfrastructureTextFields(infrastructureClass.convertInfrastructureTextFieldsToRealmList());
        infrastructure.setInfrastructureWarranties(infrastructureClass.convertInfrastructureWarrantiesToRealmList());
        infrastructure.setPictures(infrastructureClass.convertPicturesToRealmList());
        infrastructure.setDocuments(infrastructureClass.convertDocumentsToRealmList());
        infrastructure.setIncidents(infrastructureClass.convertIncidentsToRealmList());
        // Incident ids are the one list whose elements are new RealmLong wrappers rather than the
        // source's own objects.
        infrastructure.setIncidentIds(infrastructureClass.convertIncidentIdsToRealmList());
        infrastructure.setMaintenances(infrastructureClass.convertMaintenancesToRealmList());
        infrastructure.setTotalMaintenanceCosts(infrastructureClass.convertTotalMaintenanceCostToRealmList());
        infrastructure.setPreventiveMaintenanceCosts(infrastructureClass.convertPreventiveMaintenanceCostsToRealmList());
        infrastructure.setCorrectiveMaintenanceCosts(infrastructureClass.convertCorrectiveMaintenanceCostsToRealmList());

        infrastructure.setVersion(infrastructureClass.getVersion());
        infrastructure.setVersionUpdateAt(infrastructureClass.getVersionUpdateAt());

        // Picks up any list set through setScheduledMaintenances before this call.
        infrastructure.setScheduledMaintenances(infrastructureClass.convertScheduledMaintenancesToRealmList());

        return infrastructure;
    }
}
